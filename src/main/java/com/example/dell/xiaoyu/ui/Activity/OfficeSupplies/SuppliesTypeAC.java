/*
 * Shows the item types of one place, given by the placeCode extra, and lets the user pick one,
 * delete several, add one or rename one. The field type holds the screen mode. In mode 0 a click
 * returns the chosen name and id unless fromList is set. A long click enters mode 1, where clicks
 * toggle ids in collects for deletion. The update button enters mode 2, where each click opens a
 * rename dialog. Each request method sets TAG before building its MyStringCallback, and every
 * successful change sets Constant.isTypeUpdated and reloads the list through getTypes. cancel
 * always returns the screen to mode 0.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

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
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItemType;
import com.example.dell.xiaoyu.bean.PlaceItemTypeListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.PlaceItemTypeAdapter;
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

/**
 * 按地点管理分类
 */

public class SuppliesTypeAC extends BaseActivity implements PlaceItemTypeAdapter.OnItemClickLitener {
    @BindView(R.id.article_type_back)
    ImageButton articleTypeBack;
    @BindView(R.id.article_type_recycler_view)
    RecyclerView recyclerView;
    /**
     * This field is bound to the delete button's id. Clicks on it reach onViewClicked, which may
     * open the delete dialog.
     */
    @BindView(R.id.article_type_delete)
    TextView articleAddPost;
    @BindView(R.id.article_type_add)
    ImageView articleTypeAdd;
    @BindView(R.id.article_type_update)
    ImageView articleTypeUpdate;
    @BindView(R.id.article_type_cancel)
    TextView articleTypeCancel;
    @BindView(R.id.article_type_ll)
    LinearLayout articleDelLL;
    /**
     * Records which request was sent last. Each callback keeps the value current when it was
     * created, as the request id is always 100, and onResponse picks its branch from that copy.
     */
    private int TAG;
    /**
     * Screen mode: 0 is pick, 1 is delete selection, 2 is rename. onItemLongClick sets it to 1,
     * the update button sets it to 2, and cancel resets it to 0.
     */
    private int type = 0;
    /**
     * The last list reply. Item clicks read it without a null check, which works because rows only
     * exist once a load has set data and created the adapter.
     */
    private PlaceItemTypeListBean data;
    /**
     * Created by the first successful load that has a data block. Later loads pass the new list to
     * update instead of replacing the adapter.
     */
    private PlaceItemTypeAdapter adapter;
    private String placeCode;
    /**
     * Id of the type the caller currently has chosen. It is passed to the adapter, and
     * findCurrentIndex matches against it when a rename must be reported on exit.
     */
    private String type_id;
    /**
     * String ids selected for deletion in mode 1. deleteType joins them with commas, and cancel
     * clears them.
     */
    private List<String> collects = new ArrayList<>();
    /**
     * When true, a click in pick mode does nothing, so the screen only manages types and never
     * returns a choice.
     */
    private boolean fromList;
    /**
     * Id of the row clicked in mode 2. updateType sends it, and the rename reply compares it with
     * type_id.
     */
    private String updateArticleId;
    private boolean isUpdateCurrent = false;//修改type时是不是修改的当前页面的
    /**
     * Only meaningful while isUpdateCurrent is true. It holds the list position of type_id, searched
     * again in the current list when the screen is left.
     */
    private int currentIndex;

    @Override
    protected int getLayout() {
        return R.layout.activity_article_type;
    }

    @Override
    protected void init() {
        // The extras are read before getTypes, because the list request sends placeCode.
        placeCode = getIntent().getStringExtra("placeCode");
        type_id = getIntent().getStringExtra("type_id");
        fromList = getIntent().getBooleanExtra("fromList", false);
        // The layout manager is set before any reply can attach the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getTypes();
    }

    @Override
    protected void unInit() {
    }

    /**
     * Loads the type list of placeCode. The reply either creates the adapter or refreshes it.
     */
    private void getTypes() {
        // Set before the callback is built, because the callback copies TAG when it is
        // constructed.
        TAG = 1;
        String url = String.format(NetField.ENTERPRISE, "itemType/getTypeList");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", placeCode);
        params.put("userId", user_id);
        OkHttpUtils.post()//
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)//
                .id(100)//
                .build()//
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Adds a type called name to this place. The dialog has already checked that name is not blank
     * and has at most 20 chars.
     */
    private void addType(String name) {
        TAG = 2;
        String url = String.format(NetField.ENTERPRISE, "itemType/addTypeByPlace");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", placeCode);
        params.put("typeName", name);
        params.put("userId", user_id);
        OkHttpUtils.post()//
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)//
                .id(100)//
                .build()//
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private void deleteType() {
        // Joins all ids into one parameter. For example, collects ["3","7"] builds "3,7,", and the
        // substring below drops the trailing comma to give "3,7".
        StringBuilder ids = new StringBuilder();
        for (String s : collects) {
            ids.append(s).append(",");
        }
        // Needs at least one id. An empty builder would call substring(0, -1) and throw, which is
        // why the delete button only opens the dialog when collects is non-empty.
        String ids_result = ids.toString().substring(0, ids.toString().length() - 1);

        TAG = 3;
        String url = String.format(NetField.ENTERPRISE, "itemType/delType");
        Map<String, String> params = new HashMap<>();
        params.put("typeIds", ids_result);
        params.put("placeCode", placeCode);
        params.put("userId", user_id);
        OkHttpUtils.post()//
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)//
                .id(100)//
                .build()//
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Renames updateArticleId to name. Unlike the other three requests, it sends neither placeCode
     * nor userId.
     */
    private void updateType(String name) {
        TAG = 4;
        String url = String.format(NetField.ENTERPRISE, "itemType/updateType");
        Map<String, String> params = new HashMap<>();
        params.put("typeId", updateArticleId);
        params.put("newName", name);
        OkHttpUtils.post()//
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)//
                .id(100)//
                .build()//
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    @Override
    public void onItemClick(final int position) {
        // Pick mode: returns the clicked type's name and id to the caller with RESULT_OK and
        // closes the screen.
        if (type == 0) {
            if (fromList)
                return;
            Intent intent = new Intent();
            intent.putExtra("content", data.getData().getTypeList().get(position).getType_name());
            intent.putExtra("id", data.getData().getTypeList().get(position).getId() + "");
            setResult(RESULT_OK, intent);
            finish();
        } else if (type == 1) {
            // Rows with an empty place_code are skipped in both edit modes, so they can neither be
            // selected for deletion nor renamed.
            if (TextUtils.isEmpty(data.getData().getTypeList().get(position).getPlace_code()))
                return;
            String item = data.getData().getTypeList().get(position).getId() + "";
            boolean isRemove = false;
            // Toggles the id: it is removed if present, otherwise added. The removal inside the
            // for-each is followed at once by break, so the loop never advances after the list
            // changes.
            for (String s : collects) {
                if (s.equals(item)) {
                    collects.remove(s);
                    isRemove = true;
                    break;
                }
            }
            if (!isRemove)
                collects.add(item);
            adapter.checked(position);
        } else {
            if (TextUtils.isEmpty(data.getData().getTypeList().get(position).getPlace_code()))
                return;
            updateArticleId = data.getData().getTypeList().get(position).getId() + "";
            // The dialog is prefilled with the current name. When validation fails, ok returns
            // before dismiss, so the dialog stays open for another try.
            new FingerDialog(SuppliesTypeAC.this, "修改分类", "", data.getData().getTypeList().get(position).getType_name()) {
                @Override
                public void ok(String name) {
                    if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
                        ToastUtils.show(SuppliesTypeAC.this, "分类名称不能为空");
                        return;
                    }
                    // length counts UTF-16 chars, so for example a 21-char name is refused here.
                    if (name.length() > 20) {
                        ToastUtils.show(SuppliesTypeAC.this, "分类名称不能超过20个字符");
                        return;
                    }
                    SuppliesTypeAC.this.updateType(name);
                    dismiss();
                }

                @Override
                public void cancel1() {
                    super.cancel();
                }
            }.show();
        }
    }

    /**
     * Acts only from pick mode. It enters delete mode, preselects the pressed row if that row has
     * a place_code, and swaps the toolbar to show the delete bar and cancel.
     */
    @Override
    public void onItemLongClick(int position) {
        if (type == 0) {
            type = 1;
            if (!TextUtils.isEmpty(data.getData().getTypeList().get(position).getPlace_code()))
                collects.add(data.getData().getTypeList().get(position).getId());
            adapter.edit(position);
            articleDelLL.setVisibility(View.VISIBLE);
            articleTypeUpdate.setVisibility(View.GONE);
            articleTypeAdd.setVisibility(View.GONE);
            articleTypeCancel.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.article_type_back, R.id.article_type_delete, R.id.article_type_add, R.id.article_type_cancel, R.id.article_type_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_type_back:
                Intent intent = new Intent();
                // The index is taken from the list loaded now. If no current type was renamed, or
                // it is no longer in the list, the intent has no extras but RESULT_OK is still
                // set.
                if (isUpdateCurrent && (currentIndex = findCurrentIndex()) >= 0) {
                    intent.putExtra("content", data.getData().getTypeList().get(currentIndex).getType_name());
                    intent.putExtra("id", data.getData().getTypeList().get(currentIndex).getId() + "");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.article_type_delete:
                // With nothing selected the button does nothing, which also keeps deleteType from
                // running with no ids.
                if (collects.size() > 0) {
                    new FingerDialog(this, "提示", "确定要删除所选分类？", false) {
                        @Override
                        public void ok() {
                            SuppliesTypeAC.this.deleteType();
                            dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                }
                break;
            case R.id.article_type_add:
                // Add is only visible in pick mode, because both edit modes hide it and cancel
                // shows it again.
                new FingerDialog(SuppliesTypeAC.this, "新增分类", "请输入分类名称", null) {
                    @Override
                    public void ok(String name) {
                        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
                            ToastUtils.show(SuppliesTypeAC.this, "分类名称不能为空");
                            return;
                        }
                        if (name.length() > 20) {
                            ToastUtils.show(SuppliesTypeAC.this, "分类名称不能超过20个字符");
                            return;
                        }
                        SuppliesTypeAC.this.addType(name);
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.article_type_cancel:
                cancel();
                break;
            case R.id.article_type_update:
                // Ignored until a load has created the adapter. Otherwise the adapter is switched
                // to rename mode and the toolbar shows only cancel.
                if (adapter == null)
                    break;
                adapter.update();
                articleTypeUpdate.setVisibility(View.GONE);
                articleTypeAdd.setVisibility(View.GONE);
                articleTypeCancel.setVisibility(View.VISIBLE);
                type = 2;
                break;
        }
    }

    /**
     * Back sends the same result as the back button. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            if (isUpdateCurrent && (currentIndex = findCurrentIndex()) >= 0) {
                intent.putExtra("content", data.getData().getTypeList().get(currentIndex).getType_name());
                intent.putExtra("id", data.getData().getTypeList().get(currentIndex).getId() + "");
            }
            setResult(RESULT_OK, intent);
            finish();
            // Returning true marks the key as handled, so the default back action does not also
            // run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Linear search of the loaded list for the id equal to type_id. It returns -1 when that id is
     * absent, and data must already be loaded.
     */
    private int findCurrentIndex() {
        for (int i = 0, size = data.getData().getTypeList().size(); i < size; i++) {
            if (type_id.equals(data.getData().getTypeList().get(i).getId()))
                return i;
        }
        return -1;
    }

    /**
     * One callback class serves all four requests. The branch taken depends on TAG when the
     * callback was created.
     */
    private class MyStringCallback extends StringCallback {
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(SuppliesTypeAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            BaseReponse baseReponse;
            // The reply is parsed first as BaseReponse only to read retCode and message. The list
            // branch parses it again into its full type.
            baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (baseReponse.getRetCode() == 200) {
                if (requestTag == 1) {
                    data = GsonUtil.GsonToBean(response, PlaceItemTypeListBean.class);
                    // A reply with no data block leaves the adapter unset, so the update button
                    // stays inert and rows stay empty.
                    if (adapter == null) {
                        if (data.getData() != null) {
                            adapter = new PlaceItemTypeAdapter(SuppliesTypeAC.this, data.getData().getTypeList(),
                                    SuppliesTypeAC.this, type_id);
                            recyclerView.setAdapter(adapter);
                        }
                    } else {
                        if (data.getData() != null)
                            adapter.update(data.getData().getTypeList());
                    }
                }
                if (requestTag == 2) {
                    // A static flag outside this class, set after every successful add, delete or
                    // rename.
                    Constant.isTypeUpdated = true;
                    // Reloads so the new type appears. The mode is unchanged, since adding is only
                    // offered in pick mode.
                    getTypes();
                    ToastUtils.show(SuppliesTypeAC.this, "保存成功", Toast.LENGTH_SHORT);
                }
                if (requestTag == 3) {
                    Constant.isTypeUpdated = true;
                    // Leaves delete mode and clears collects, then reloads the list without the
                    // deleted types.
                    cancel();
                    getTypes();
                    ToastUtils.show(SuppliesTypeAC.this, "删除成功", Toast.LENGTH_SHORT);
                }
                if (requestTag == 4) {
                    Constant.isTypeUpdated = true;
                    // The index is searched in the list as loaded before this reload. The back
                    // handlers search it again in the list current at that time.
                    if (updateArticleId.equals(type_id)) {
                        isUpdateCurrent = true;
                        for (int i = 0, size = data.getData().getTypeList().size(); i < size; i++) {
                            if (type_id.equals(data.getData().getTypeList().get(i).getId())) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                    // Leaves rename mode before the reload so that the refreshed rows show in pick
                    // mode.
                    cancel();
                    getTypes();
                    ToastUtils.show(SuppliesTypeAC.this, "保存成功", Toast.LENGTH_SHORT);
                }
            } else if (baseReponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(SuppliesTypeAC.this, offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Any other code shows the server's message as a toast.
                Toast.makeText(SuppliesTypeAC.this, baseReponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns to pick mode. It clears the selection, tells the adapter to leave whichever edit
     * mode is active, and restores the toolbar. In mode 0 the adapter is not touched, so it may
     * still be null.
     */
    private void cancel() {
        collects.clear();
        if (type == 1) {
            adapter.unEdit();
        } else if (type == 2) {
            adapter.unUpdate();
        }
        articleDelLL.setVisibility(View.GONE);
        articleTypeUpdate.setVisibility(View.VISIBLE);
        articleTypeAdd.setVisibility(View.VISIBLE);
        articleTypeCancel.setVisibility(View.GONE);
        type = 0;
    }
}
