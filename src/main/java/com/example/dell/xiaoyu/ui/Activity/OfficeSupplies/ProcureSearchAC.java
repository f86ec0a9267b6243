/*
 * Lets the user search a place's items by keyword, set a purchase quantity and price for any
 * result, and hand the accumulated selection back to the calling screen. The caller supplies the
 * place code and a list of already selected items. A submitted query sends a GET request, and its
 * callback parses the result list, copies earlier choices onto matching items and fills a
 * three-column grid. Tapping an item opens a dialog prefilled from that item, and confirming
 * writes into both the result list and userSelected. Every exit path (back key, back button or the
 * confirm bar) returns userSelected as the "selected" extra with RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ProcureListAdapter;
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
 * Registers itself as the adapter's item click listener, so onItemClick receives positions in the
 * current result list.
 */
public class ProcureSearchAC extends BaseActivity implements ProcureListAdapter.OnItemClickLitener {

    @BindView(R.id.apply_search_searchView)
    SearchView searchView;
    @BindView(R.id.apply_search_tag)
    TextView searchTag;
    @BindView(R.id.apply_search_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.apply_search_null_fa)
    LinearLayout applySearchNullFa;
    @BindView(R.id.apply_search_no_result_key)
    TextView applySearchNoResultKey;
    @BindView(R.id.apply_search_no_result_tv)
    LinearLayout applySearchNoResultTv;
    @BindView(R.id.supply_search_num)
    TextView supply_search_num;
    @BindView(R.id.supply_search_ll)
    LinearLayout supply_search_ll;
    @BindView(R.id.supply_search_title)
    TextView supplySearchTitle;

    /**
     * Created on the first non-empty response and reused afterwards through update.
     */
    private ProcureListAdapter adapter;
    private String placeCode;
    /**
     * Latest text typed in the search field; reused by the tag click and shown in the no-result
     * message, and null after the field is closed.
     */
    private String searchContent;
    /**
     * Last successful search result; onItemClick, updateDialog and selectItem all index into its
     * list, so they rely on a response having arrived.
     */
    private PlaceItemListBean data;
    /**
     * Items chosen so far, matched to results by id; init replaces it with the list passed in the
     * intent, and every exit returns it.
     */
    private List<PlaceItem> userSelected = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_search;
    }

    @Override
    protected void init() {
        placeCode = getIntent().getStringExtra("code");
        // The cast relies on the caller passing a serializable List of PlaceItem under "selected".
        userSelected = (List<PlaceItem>) getIntent().getSerializableExtra("selected");

        // Three columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setIcon(searchView, "请输入名称", "");

        // Listeners are attached once here; nothing is requested until the user submits a query.
        Search();
        supplySearchTitle.setText("选好了");
        supply_search_num.setVisibility(View.VISIBLE);
        // Shows the number of distinct entries in userSelected, e.g. two entries give 已选2件.
        if (userSelected.size() > 0) {
            supply_search_num.setText(String.format("已选%s件", userSelected.size()));
        } else {
            supply_search_num.setText("已选0件");
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Restyles the AppCompat SearchView by looking up its internal child views by their library
     * ids; a non-empty text is placed in the field, otherwise only the hint is set.
     */
    public void setIcon(SearchView searchView, String hint, String text) {
        SearchView.SearchAutoComplete editText = searchView.findViewById(R.id.search_src_text);
        if (TextUtils.isEmpty(text)) {
            editText.setHint(hint);
        } else {
            editText.setText(text);
        }
        editText.setTextColor(Color.BLACK);
        editText.setTextSize(16);
        editText.setHintTextColor(Color.GRAY);

        AppCompatImageView searchIconView = searchView.findViewById(R.id.search_button);
        AppCompatImageView searchArrowBtn = searchView.findViewById(R.id.search_go_btn);
        AppCompatImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        View searchEditFrame = searchView.findViewById(R.id.search_plate);
        View searchFrame = searchView.findViewById(R.id.submit_area);

        // Removes the default backgrounds of the query plate and the submit area so the field
        // blends into the surrounding layout.
        searchEditFrame.setBackground(null);
        searchFrame.setBackground(null);

        searchIconView.setImageResource(R.mipmap.sousuok_logo);
        //将本意默认的模式设置成false
        searchView.setIconifiedByDefault(false);
    }

    private void Search() {
        // With the submit button hidden, a search runs only from the keyboard's search action or
        // from the tag view.
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTag.setVisibility(View.GONE);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.v("onQueryTextSubmit", "onQueryTextSubmit");
                SearchContent(s);
                // Dropping focus hides the keyboard so the results can be seen.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only remembers the text; no request is sent while typing.
                searchContent = s;
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchTag.setVisibility(View.VISIBLE);
                searchContent = null;
                // Returning false lets the SearchView carry out its default close handling.
                return false;
            }
        });
    }

    /**
     * Sends the keyword and placeCode as GET query parameters with the loginToken header;
     * MyStringCallback handles the reply.
     */
    private void SearchContent(String s) {
        // NetField.ENTERPRISE is a format string whose placeholder receives the endpoint path.
        String url = String.format(NetField.ENTERPRISE, "placeItem/findItemsByKeyword");
        Map params = new HashMap();
        params.put("placeCode", placeCode);
        params.put("keyword", s);
        OkHttpUtils.get().params(params).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @OnClick({R.id.apply_search_back, R.id.apply_search_search, R.id.apply_search_tag, R.id.supply_search_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apply_search_back:
                // This button and the confirm bar return the selection the same way, so the caller
                // sees edits made here even when the user leaves with back.
                Intent intent = new Intent();
                intent.putExtra("selected", (Serializable) userSelected);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.apply_search_search:
                // Expands the search field so the user can type.
                searchView.setIconified(false);
                break;
            case R.id.apply_search_tag:
                // Reruns the search with the last typed text, which is null if the field was
                // closed.
                SearchContent(searchContent);
                searchView.clearFocus();
                break;
            case R.id.supply_search_ll:
                Intent intent1 = new Intent();
                intent1.putExtra("selected", (Serializable) userSelected);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    /**
     * Copies the purchase quantity and price from userSelected onto each fetched item with the
     * same id, so a new search shows choices already made. Every result is compared with every
     * selected entry. For example, if userSelected holds id 7 with quantity 3, result id 7 is
     * shown with quantity 3, and the other results keep their fetched values.
     */
    private void syncData() {
        int size = data.getData().size();
        List<PlaceItem> items = data.getData();

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < userSelected.size(); j++) {
                if (userSelected.get(j).getId() == items.get(i).getId()) {
                    items.get(i).setPurchaseNum(userSelected.get(j).getPurchaseNum());
                    items.get(i).setPurchasePrice(userSelected.get(j).getPurchasePrice());
                }
            }
        }
    }

    /**
     * Opens a dialog titled with the tapped item's name; index is a position in data's list, the
     * same list the adapter was given.
     */
    @Override
    public void onItemClick(int index) {
        String s = data.getData().get(index).getName();
        final ProcureDialog dialog = new ProcureDialog(this, s) {
            @Override
            public void ok(int num, double price) {
                // A zero quantity keeps the dialog open and shows a toast; any other value is
                // saved and the dialog closes.
                if (num == 0) {
                    ToastUtils.show(ProcureSearchAC.this, "数量不能为0");
                } else {
                    selectItem(num, price, index);
                    dismiss();
                }

            }

            @Override
            public void cancel1() {
                // Calls the dialog's own cancel, closing it without changing any item.
                super.cancel();
            }
        };
        updateDialog(index, dialog);
        dialog.show();
    }

    /**
     * Prefills the dialog with the item's current quantity and price, which syncData or an earlier
     * selectItem may have set.
     */
    private void updateDialog(int index, ProcureDialog dialog) {
        dialog.setData(data.getData().get(index).getPurchaseNum(), data.getData().get(index).getPurchasePrice());
    }

    /**
     * Returns true for the back key only; other keys reach the default handling. Back returns the
     * selection like the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent1 = new Intent();
                intent1.putExtra("selected", (Serializable) userSelected);
                setResult(RESULT_OK, intent1);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes the confirmed quantity and price into the result item, then either updates the
     * selected entry with the same id or appends the item. The label counts entries, not
     * quantities: choosing A with 2, B with 5, then A again with 4 leaves two entries and shows
     * 已选2件.
     */
    private void selectItem(int num, double price, int index) {

        int id = data.getData().get(index).getId();

        data.getData().get(index).setPurchaseNum(num);
        data.getData().get(index).setPurchasePrice(price);

        boolean sameItem = false;
        for (PlaceItem placeItem : userSelected) {
            if (placeItem.getId() == id) {
                placeItem.setPurchaseNum(num);
                placeItem.setPurchasePrice(price);
                sameItem = true;
                break;
            }
        }
        if (!sameItem) {
            // Adds the result object itself, so the selected entry and the grid item are the same
            // instance.
            userSelected.add(data.getData().get(index));
        }

        if (userSelected.size() > 0) {
            supply_search_num.setText(String.format("已选%s件", userSelected.size()));
        } else {
            supply_search_num.setText("已选0件");
        }

    }

    /**
     * Handles search replies; a network error only shows a toast and leaves the current grid as it
     * was.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ProcureSearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response);

            // Parsed once as BaseReponse only to read retCode and message; the payload is parsed
            // again below.
            BaseReponse data1 = GsonUtil.GsonToBean(response, BaseReponse.class);

            if (data1.getRetCode() == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the inner "data" object is handed to Gson as PlaceItemListBean.
                    String data = jsonObject.getJSONObject("data").toString();

                    ProcureSearchAC.this.data = GsonUtil.GsonToBean(data, PlaceItemListBean.class);
                    if (ProcureSearchAC.this.data.getData() != null && ProcureSearchAC.this.data.getData().size() > 0) {

                        if (userSelected.size() > 0) {
                            syncData();
                        }

                        // The first non-empty result creates the adapter, and later results
                        // replace its contents.
                        if (adapter != null) {
                            adapter.update(ProcureSearchAC.this.data.getData());
                        } else {
                            adapter = new ProcureListAdapter(ProcureSearchAC.this, ProcureSearchAC.this.data.getData(), ProcureSearchAC.this);
                            recyclerView.setAdapter(adapter);
                        }

                        recyclerView.setVisibility(View.VISIBLE);
                        applySearchNoResultTv.setVisibility(View.GONE);
                    } else {
                        // An empty or missing list hides the grid and shows the searched text in
                        // the no-result message.
                        recyclerView.setVisibility(View.GONE);
                        applySearchNoResultKey.setText(searchContent);
                        applySearchNoResultTv.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (data1.getRetCode() == 500103) {
                // Code 500103 reads data.offlineTime and passes it to Offline.LoginOffline.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String look = jsonObject.getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(ProcureSearchAC.this, look);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Any other code shows the server's message.
                Toast.makeText(ProcureSearchAC.this, data1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
