/*
 * Shows the item categories for one device code in a list and lets the user pick, add, rename or
 * delete them. init reads the device code, the caller's current category id and a fromList flag
 * from the intent, then getTypes loads the list. Every request goes out through OkHttpUtils with a
 * MyStringCallback that remembers which kind of request it served; on success it rebuilds the
 * adapter or reloads the list. The int field type is a mode shared by the click handlers and
 * cancel: a long press enters selection, the update button enters renaming, and cancel returns to
 * normal. Picking a category in normal mode, or leaving the screen, hands content and id back to
 * the caller through setResult.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.ArticleTypeListBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ArticleTypeAdapter;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTypeAC extends BaseActivity implements ArticleTypeAdapter.OnItemClickLitener {

    @BindView(R.id.article_type_back)
    ImageButton articleTypeBack;
    @BindView(R.id.article_type_recycler_view)
    RecyclerView recyclerView;
    /**
     * Bound to the delete control; clicking it opens the delete confirmation.
     */
    @BindView(R.id.article_type_delete)
    TextView articleAddPost;
    @BindView(R.id.article_type_add)
    ImageView articleTypeAdd;
    @BindView(R.id.article_type_update)
    ImageView articleTypeUpdate;
    @BindView(R.id.article_type_cancel)
    TextView articleTypeCancel;
    /**
     * Row holding the delete control, shown only in selection mode (type 1).
     */
    @BindView(R.id.article_type_ll)
    LinearLayout articleDelLL;

    private String deviceCode;
    /**
     * Id of the caller's current category; null when the intent lacks it, so comparisons call
     * equals on the other string.
     */
    private String type_id;
    /**
     * When true, tapping an item in normal mode does nothing instead of returning it to the
     * caller.
     */
    private boolean fromList;
    private ArticleTypeAdapter adapter;
    /**
     * List from the last successful load; the positions passed to the click handlers index into
     * data.getData().
     */
    private ArticleTypeListBean data;
    // Request last sent, kept by each callback when it is made: 1 list, 2 add, 3 delete, 4 update
    private int TAG;

    @Override
    protected int getLayout() {
        return R.layout.activity_article_type;
    }

    @Override
    protected void init() {
        deviceCode = getIntent().getStringExtra("deviceCode");
        type_id = getIntent().getStringExtra("type_id");
        fromList = getIntent().getBooleanExtra("fromList", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is only created when this response arrives, so no item clicks can reach the
        // handlers before then.
        getTypes();
    }

    private void getTypes() {
        // Must be set before the callback is built so that the callback captures 1.
        TAG = 1;
        String leftV = "deviceStorageItems/findItemTypeByDeviceCode";
        String url_address = String.format(NetField.TESTSERVICES, leftV);
        Map<String,String> params = new HashMap<>();
        params.put("deviceCode",deviceCode);
        // All four requests use id 100, so callbacks tell them apart by their captured TAG, not by
        // id.
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url_address)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url_address + "--" + params.toString());
    }

    /**
     * Callers have already checked that the name is non-blank and at most 20 characters; on
     * success the TAG 2 branch reloads the list.
     */
    private void addType(String content) {
        TAG = 2;
        String leftV = "deviceStorageItems/addItemTypeByDeviceCode";
        String url_address = String.format(NetField.TESTSERVICES, leftV);
        Map<String,String> params = new HashMap<>();
        params.put("deviceCode",deviceCode);
        params.put("content",content);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url_address)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url_address + "--" + params.toString());
    }

    /**
     * Deletes all selected categories in one POST. collects must not be empty: with no ids sb is
     * empty and substring(0, -1) throws, which is why the delete click checks the size first.
     */
    private void deleteType() {
        String ids;
        StringBuilder sb = new StringBuilder();
        for (String i : collects) {
            sb.append(i).append("_");
        }
        // Drops the trailing underscore, so ids 3 and 7 become "3_7_" and then "3_7".
        ids = sb.toString().substring(0, sb.toString().length() - 1);

        TAG = 3;
        String leftV = "deviceStorageItems/delItemTypeByIds";
        String url_address = String.format(NetField.TESTSERVICES, leftV);
        Map<String,String> params = new HashMap<>();
        params.put("ids",ids);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url_address)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url_address + "--" + params.toString());
    }

    /**
     * Renames the item whose id the rename dialog stored in updateArticleId; the TAG 4 branch
     * handles success.
     */
    private void updateType(String content) {
        TAG = 4;
        String leftV = "deviceStorageItems/updateItemTypeById";
        String url_address = String.format(NetField.TESTSERVICES, leftV);
        Map<String,String> params = new HashMap<>();
        params.put("id",updateArticleId);
        params.put("content",content);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url_address)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url_address + "--" + params.toString());
    }

    // 0 normal, 1 selecting for delete, 2 renaming
    private int type = 0;

    /**
     * In normal mode, returns the tapped item to the caller unless fromList is set. In selection
     * mode, toggles the item's id in collects. In rename mode, opens a dialog prefilled with the
     * item's name.
     */
    @Override
    public void onItemClick(int position) {
        if (type == 0) {
            if (!fromList) {
                Intent intent = new Intent();
                intent.putExtra("content", data.getData().get(position).getContent());
                intent.putExtra("id", "" + data.getData().get(position).getId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }else if (type ==1) {
            // Items with an empty device code cannot be selected or renamed; taps on them are
            // ignored.
            if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                String id = "" + data.getData().get(position).getId();
                boolean isin = false;
                for (String s : collects) {
                    if (s.equals(id)) {
                        // Removing inside the for-each works only because the loop breaks right
                        // after; iterating on would throw ConcurrentModificationException.
                        collects.remove(s);
                        isin = true;
                        break;
                    }
                }
                if (!isin) {
                    collects.add(id);
                }
                adapter.checked(position);
            }
        }else if (type ==2) {
            if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                // Stored before the dialog opens so that updateType and the TAG 4 branch know
                // which item was renamed.
                updateArticleId = data.getData().get(position).getId();
                FingerDialog dialog = new FingerDialog(this,"修改分类","",data.getData().get(position).getContent()) {
                    @Override
                    public void ok(String content) {
                        // Blank or whitespace-only names are refused. The length limit counts the
                        // untrimmed text, so "  abc" counts as 5 characters.
                        if (!TextUtils.isEmpty(content) && !content.trim().isEmpty()) {
                            if (content.length() > 20) {
                                ToastUtils.show(ArticleTypeAC.this, "分类名称不能超过20个字符");
                            }else {
                                updateType(content);
                                // On invalid input the dialog stays open; it closes only once the
                                // request has been sent.
                                dismiss();
                            }
                        } else {
                            ToastUtils.show(ArticleTypeAC.this, "分类名称不能为空");
                        }
                    }
                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                dialog.show();
            }
        }
    }

    private String updateArticleId;
    /**
     * Ids picked in selection mode, emptied by cancel.
     */
    private List<String> collects = new ArrayList<>();


    /**
     * Acts only from normal mode: switches to selection mode, pre-selects the pressed item if it
     * has a device code, and swaps the toolbar to the delete row and the cancel button.
     */
    @Override
    public void onItemLongClick(int position) {
        if (type == 0) {
            type = 1;
            if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                // getId returns a String, the same value that onItemClick compares as "" +
                // getId(), so a later tap finds this entry and toggles it off.
                collects.add(data.getData().get(position).getId());
            }
            adapter.edit(position);
            articleDelLL.setVisibility(View.VISIBLE);
            articleTypeUpdate.setVisibility(View.GONE);
            articleTypeAdd.setVisibility(View.GONE);
            articleTypeCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the caller's current category was renamed and is still in the loaded list;
     * currentIndex is its position there. Read when leaving the screen.
     */
    private boolean isUpdateCurrent = false;
    private int currentIndex;

    @OnClick({R.id.article_type_back, R.id.article_type_delete, R.id.article_type_add, R.id.article_type_update, R.id.article_type_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_type_back:
                Intent intent = new Intent();
                // Unless the current category was renamed, the result intent carries no extras.
                if (isUpdateCurrent) {
                    intent.putExtra("content", data.getData().get(currentIndex).getContent());
                    intent.putExtra("id", "" + data.getData().get(currentIndex).getId());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.article_type_delete:
                // With nothing selected no dialog appears, which also keeps deleteType from
                // running on an empty list.
                if (collects.size() > 0) {
                    final FingerDialog dialog = new FingerDialog(this, "提示", "确定要删除所选分类？",false) {
                        @Override
                        public void ok() {
                            deleteType();
                            dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                    }
                    };
                    dialog.show();
                }
                break;
            case R.id.article_type_add:
                FingerDialog dialog = new FingerDialog(this, "新增分类","请输入分类名称",null) {
                    @Override
                    public void ok(String content) {
                        if (!TextUtils.isEmpty(content) && !content.trim().isEmpty()) {
                            if (content.length() > 20) {
                                ToastUtils.show(ArticleTypeAC.this, "分类名称不能超过20个字符");
                            }else {
                                addType(content);
                                dismiss();
                            }
                        } else {
                            ToastUtils.show(ArticleTypeAC.this, "分类名称不能为空");
                        }
                    }
                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                dialog.show();
                break;
            case R.id.article_type_update:
                // Enters rename mode; unlike selection mode, the delete row stays hidden.
                adapter.update();
                articleTypeUpdate.setVisibility(View.GONE);
                articleTypeAdd.setVisibility(View.GONE);
                articleTypeCancel.setVisibility(View.VISIBLE);
                type = 2;
                break;
            case R.id.article_type_cancel:
                cancel();
                break;
        }
    }

    /**
     * Back behaves like the back button. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isUpdateCurrent) {
                intent.putExtra("content", data.getData().get(currentIndex).getContent());
                intent.putExtra("id", "" + data.getData().get(currentIndex).getId());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Its TAG field copies the outer TAG when the callback is built, so each reply is handled as
     * the request it belongs to, even if a later request has since changed the outer field.
     */
    private class MyStringCallback extends StringCallback {
        private final int TAG = ArticleTypeAC.this.TAG;
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ArticleTypeAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String toString, int id) {
            Log.v("获取成功", toString.toString());
            // Parsed as BaseReponse first to read retCode and message; for a list response the
            // same text is parsed again as ArticleTypeListBean.
            BaseReponse reponse = GsonUtil.GsonToBean(toString.toString(), BaseReponse.class);
            if (reponse.getRetCode() == 200) {
                if (TAG == 1) {
                    data = GsonUtil.GsonToBean(toString.toString(), ArticleTypeListBean.class);
                    // With a null or empty list the adapter is not replaced.
                    if (data.getData() != null && data.getData().size() > 0) {
                        adapter = new ArticleTypeAdapter(ArticleTypeAC.this, data.getData(), ArticleTypeAC.this,type_id);
                        recyclerView.setAdapter(adapter);
                        // After a reload, finds the renamed current category again by id, since
                        // its position may have changed. If it is gone, isUpdateCurrent stays
                        // false and leaving returns no extras.
                        if (isUpdateCurrent) {
                            isUpdateCurrent = false;
                            for (int i = 0; i < data.getData().size(); i ++) {
                                // type_id is non-null here, because isUpdateCurrent only becomes
                                // true after updateArticleId.equals(type_id) held in the TAG 4
                                // branch.
                                if (type_id.equals(data.getData().get(i).getId())) {
                                    currentIndex = i;
                                    isUpdateCurrent = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (TAG == 2) {
                    // Shared flag marking that the categories changed; add, delete and rename all
                    // set it.
                    Constant.isTypeUpdated = true;
                    getTypes();
                    ToastUtils.show(ArticleTypeAC.this, "保存成功",Toast.LENGTH_SHORT);
                }
                if (TAG == 3) {
                    Constant.isTypeUpdated = true;
                    // cancel runs before the reload so that selection mode and collects are
                    // cleared before the new list arrives.
                    cancel();
                    getTypes();
                    ToastUtils.show(ArticleTypeAC.this, "删除成功",Toast.LENGTH_SHORT);
                }
                if (TAG == 4) {
                    Constant.isTypeUpdated = true;
                    // currentIndex is found in the list loaded now and found again whenever
                    // the list is reloaded.
                    if (updateArticleId.equals(type_id)) {
                        isUpdateCurrent = true;
                        int length = data.getData().size();
                        for (int i = 0; i < length; i ++) {
                            if (type_id.equals(data.getData().get(i).getId())) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    cancel();
                    getTypes();
                    ToastUtils.show(ArticleTypeAC.this, "保存成功",Toast.LENGTH_SHORT);
                }
            } else if (reponse.getRetCode() == 500103) {
                // Logged in elsewhere: server sends the time of the forced logout
                try {
                    // offlineTime is read from the data object of the raw response; if it is
                    // missing, the JSONException is only logged.
                    JSONObject root = new JSONObject(toString);
                    JSONObject jsonObject = root.getJSONObject("data");
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(ArticleTypeAC.this,offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other retCode shows the server's message.
                Toast.makeText(ArticleTypeAC.this, reponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Leaves selection or rename mode: clears collects, asks the adapter to undo the matching mode
     * and restores the normal toolbar. type is reset last because the adapter call is chosen by
     * the old mode.
     */
    private void cancel() {
        collects.clear();
        if (type == 1) {
            adapter.unEdit();
        }else if (type == 2) {
            adapter.unUpdate();
        }
        articleDelLL.setVisibility(View.GONE);
        articleTypeUpdate.setVisibility(View.VISIBLE);
        articleTypeAdd.setVisibility(View.VISIBLE);
        articleTypeCancel.setVisibility(View.GONE);
        type = 0;
    }

    @Override
    protected void unInit() {

    }
}
