/*
 * Shows the storage locations for one device, fetched from the server by device code, and lets the
 * user pick one, add one, rename one or delete several. In normal mode a row tap returns the
 * picked location's content and id as the activity result. A long press enters delete-select mode
 * and the update icon enters rename mode; type tracks the mode and cancel() restores normal mode.
 * Each request records its kind in TAG before sending, and MyStringCallback acts on that value;
 * adds, deletes and renames all reload the list afterwards. If the location passed in through
 * location_id is renamed, leaving the screen returns its new name and id.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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
import com.example.dell.xiaoyu.bean.ArticleLoc;
import com.example.dell.xiaoyu.bean.ArticleLocListBean;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.ArticleLocAdapter;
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

public class ArticleLocAC extends BaseActivity implements ArticleLocAdapter.OnItemClickLitener {

    @BindView(R.id.article_loc_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.article_loc_add)
    ImageView articleLocAdd;
    @BindView(R.id.article_loc_update)
    ImageView articleLocUpdate;
    @BindView(R.id.article_loc_cancel)
    TextView articleLocCancel;
    @BindView(R.id.article_loc_back)
    ImageButton articleLocBack;
    @BindView(R.id.article_loc_delete)
    TextView articleLocDelete;
    @BindView(R.id.article_loc_ll)
    LinearLayout articleLocLL;

    /**
     * Read from the "deviceCode" extra and sent with the list and add requests.
     */
    private String deviceCode;

    /**
     * Null until the first response with a non-empty list, which is why the update button checks
     * it.
     */
    private ArticleLocAdapter adapter;

    /**
     * Decides what a row tap does in onItemClick; only mode 0 accepts a long press.
     */
    private int type = 0;//0：正常  1：选择删除模式  2：修改模式

    /**
     * Last parsed list response; adapter positions index straight into data.getData().
     */
    private ArticleLocListBean data;

    /**
     * Tells MyStringCallback which request a response belongs to. Each request sets it just before
     * sending, and each callback copies it when created, so a response is handled by its own value.
     */
    private int TAG;

    /**
     * Ids of rows chosen for deletion. Taps in mode 1 add or remove them, and cancel() empties the
     * list.
     */
    private List<String> collects = new ArrayList<>();

    /**
     * Id of the location the caller had selected, compared with the id of each renamed row.
     */
    private String location_id;
    /**
     * Set when that location is renamed, so both back paths return its new content instead of
     * finishing with no result.
     */
    private boolean isUpdateCurrent=false;

    /**
     * Position of location_id in data.getData(); read only while isUpdateCurrent is true.
     */
    private int currentIndex;

    /**
     * Id of the row being renamed, stored on a tap in mode 2 and sent by updateType.
     */
    private String updateArticleId;
    @Override
    protected void init() {
        // The extras are read before the first fetch so that getLocs sends the right device code.
        deviceCode = getIntent().getStringExtra("deviceCode");
        location_id=getIntent().getStringExtra("location_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getLocs();
    }

    @Override
    protected void unInit() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_type_loc;
    }


    private void getLocs() {
        // TAG has to be set before the callback is built a few lines down.
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/findItemLocationByDeviceCode");
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceCode);
        // Every request carries the loginToken header taken from BaseActivity.equipment_id.
        OkHttpUtils.get().params(map).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private void addLoc(String content) {
        TAG = 2;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/addItemLocationByDeviceCode");
        Map<String, String> map = new HashMap<>();
        map.put("deviceCode", deviceCode);
        map.put("content", content);
        OkHttpUtils.post().params(map).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private void deleteLoc() {
        // Joins the selected ids with underscores: ["3","7"] builds "3_7_", and the substring
        // drops the last underscore to give "3_7". It needs at least one id, which the delete
        // button checks before it opens the confirmation.
        StringBuilder builder = new StringBuilder();
        for (String id : collects) {
            builder.append(id);
            builder.append("_");
        }
        String ids = builder.toString().substring(0, builder.toString().length() - 1);
        TAG = 3;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/delItemLocationByIds");
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        OkHttpUtils.post().params(map).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    private void updateType(String content) {
        TAG = 4;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/updateItemLocationById");
        Map<String, String> map = new HashMap<>();
        map.put("id", updateArticleId);
        map.put("content", content);
        OkHttpUtils.post().params(map).addHeader("loginToken", BaseActivity.equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    @Override
    public void onItemClick(int position) {
        //选择位置返回
        if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("content", data.getData().get(position).getContent());
            intent.putExtra("id", data.getData().get(position).getId() + "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (type == 1) {
                //选中删除
                if (TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                    return;
                }
                String id = data.getData().get(position).getId() + "";
                // Toggles the row: an id already collected is removed, and any other id is added.
                // The break right after the removal stops iterating the list it has just changed.
                boolean isCollect = false;
                for (String str : collects) {
                    if (str.equals(id)) {
                        collects.remove(str);
                        isCollect = true;
                        break;
                    }
                }

                if (!isCollect) {
                    collects.add(id);
                }

                // The adapter is told on both select and unselect.
                adapter.checked(position);
            } else {
                //修改位置名称
                if (TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                    return;
                }
                // Stored before the dialog opens so that updateType, called from the dialog's ok,
                // knows which row to rename.
                updateArticleId=data.getData().get(position).getId();
               new FingerDialog(this,"修改分类","",data.getData().get(position).getContent()){
                   @Override
                   public void ok(String content) {
                       // A blank or whitespace-only name is rejected and so is one of 21
                       // characters or more; in both cases the dialog stays open. Only a valid
                       // name is sent and closes the dialog.
                       if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
                           ToastUtils.show(ArticleLocAC.this, "位置名称不能为空");
                           return;
                       }

                       if(content.length()>20){
                           ToastUtils.show(ArticleLocAC.this,"位置名称不能超过20个字符");
                           return;
                       }

                       updateType(content);
                       this.dismiss();
                   }

                   @Override
                   public void cancel1() {
                       super.cancel();
                   }
               }.show();
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        //长按删除
        if (type == 0) {
            type = 1;
            if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
                collects.add(data.getData().get(position).getId());
            }
            adapter.edit(position);
            articleLocLL.setVisibility(View.VISIBLE);
            articleLocUpdate.setVisibility(View.GONE);
            articleLocAdd.setVisibility(View.GONE);
            articleLocCancel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled the same way as the back button. If the caller's location was renamed, the
        // result carries its new content and id read at currentIndex; otherwise the screen
        // finishes with no result. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isUpdateCurrent){
                Intent intent=new Intent();
                intent.putExtra("content",data.getData().get(currentIndex).getContent());
                intent.putExtra("id",data.getData().get(currentIndex).getId()+"");
                setResult(RESULT_OK,intent);
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void cancel() {
        // The branch undoes the adapter mode based on type, so type is reset only at the end; the
        // toolbar goes back to add and update.
        collects.clear();
        if (type==1){
            adapter.unEdit();
        }else if (type==2){
            adapter.unUpdate();
        }

        articleLocLL.setVisibility(View.GONE);
        articleLocUpdate.setVisibility(View.VISIBLE);
        articleLocAdd.setVisibility(View.VISIBLE);
        articleLocCancel.setVisibility(View.GONE);
        type = 0;
    }

    @OnClick({R.id.article_loc_back, R.id.article_loc_add, R.id.article_loc_cancel, R.id.article_loc_delete, R.id.article_loc_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_loc_back:
                if(isUpdateCurrent){
                    Intent intent=new Intent();
                    intent.putExtra("content",data.getData().get(currentIndex).getContent());
                    intent.putExtra("id",data.getData().get(currentIndex).getId()+"");
                    setResult(RESULT_OK,intent);
                }

                finish();
                break;
            case R.id.article_loc_add:
                new FingerDialog(this, "新增位置", "请输入位置名称", null) {
                    @Override
                    public void ok(String content) {
                        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
                            ToastUtils.show(ArticleLocAC.this, "位置名称不能为空");
                            return;
                        }

                        if(content.length()>20){
                            ToastUtils.show(ArticleLocAC.this,"位置名称不能超过20个字符");
                            return;
                        }

                        addLoc(content);
                        this.dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();

                break;
            case R.id.article_loc_cancel:

                cancel();

                break;
            case R.id.article_loc_delete:
                // With nothing selected the tap does nothing; otherwise deletion waits for
                // confirmation.
                if (collects.size() > 0) {
                    new FingerDialog(this, "提示", "确定要删除所选位置？",false) {
                        @Override
                        public void ok() {
                            deleteLoc();
                            this.dismiss();
                        }

                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                }

                break;
            case R.id.article_loc_update:

                // The adapter is null until a non-empty list arrives, so rename mode can't be
                // entered before then.
                if (adapter == null) {
                    break;
                }
                // Unlike delete mode, rename mode leaves the delete bar hidden.
                adapter.update();
                articleLocUpdate.setVisibility(View.GONE);
                articleLocAdd.setVisibility(View.GONE);
                articleLocCancel.setVisibility(View.VISIBLE);
                type = 2;

                break;
        }
    }

    private class MyStringCallback extends StringCallback {
        private final int TAG = ArticleLocAC.this.TAG;

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ArticleLocAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("获取成功", response.toString());
            // Every response is first read as BaseReponse for its retCode; list responses are then
            // parsed again as ArticleLocListBean.
            BaseReponse reponse = GsonUtil.GsonToBean(response.toString(), BaseReponse.class);
            if (reponse.getRetCode() == 200) {
                if (TAG == 1) {
                    data = GsonUtil.GsonToBean(response.toString(), ArticleLocListBean.class);
                    // The adapter is replaced only when the list has rows; with an empty or null
                    // list the recycler keeps the adapter it already had.
                    if (data.getData() != null && data.getData().size() > 0) {
                        adapter = new ArticleLocAdapter(ArticleLocAC.this, data.getData(), ArticleLocAC.this,location_id);
                        recyclerView.setAdapter(adapter);
                    }
                    // After a rename of the caller's location, its index is found again in the new
                    // list; if it is no longer there the flag is cleared, so going back returns no
                    // result.
                    if (isUpdateCurrent) {
                        isUpdateCurrent = false;
                        if (data.getData() != null) {
                            int count = data.getData().size();
                            for (int index = 0; index < count; index++) {
                                if (location_id.equals(data.getData().get(index).getId())) {
                                    currentIndex = index;
                                    isUpdateCurrent = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (TAG == 2) {
                    getLocs();
                    ToastUtils.show(ArticleLocAC.this, "保存成功", Toast.LENGTH_SHORT);
                }
                if (TAG == 3) {
                    // cancel() runs before the reload to leave delete mode and empty collects.
                    cancel();
                    getLocs();
                    ToastUtils.show(ArticleLocAC.this, "删除成功", Toast.LENGTH_SHORT);
                }
                if(TAG==4){
                    // The index is looked up in the list as it was before the rename. The reload
                    // looks it up again in the fresh list.
                    if(updateArticleId.equals(location_id)){
                        isUpdateCurrent=true;
                        int count=data.getData().size();
                        for(int index=0;index<count;index++){
                            if(location_id.equals(data.getData().get(index).getId())){
                                currentIndex=index;
                                break;
                            }
                        }
                    }
                    // type is still 2 here, so cancel() calls adapter.unUpdate().
                    cancel();
                    getLocs();
                    ToastUtils.show(ArticleLocAC.this, "保存成功", Toast.LENGTH_SHORT);
                }
            }else if(reponse.getRetCode()==500103){
                try {
                    JSONObject object=new JSONObject(response);
                    JSONObject object1=object.getJSONObject("data");
                    String time=object1.getString("offlineTime");
                    Offline.LoginOffline(ArticleLocAC.this,time);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                // Any other code shows the server's message.
                Toast.makeText(ArticleLocAC.this, reponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
