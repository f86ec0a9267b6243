/*
 * Lists a place's locations and, when a row is tapped in mode 0, returns that location's name and
 * id to the calling activity as its result. init reads placeCode and location_id from the
 * launching intent and calls getLocs, whose GET reply is handled by MyStringCallback. The shared
 * TAG field records which request was sent, so the callback knows whether to build the list or to
 * refresh after a change. The type field switches row taps between returning a choice, toggling
 * rows in the collects selection and opening a rename dialog; cancel resets it to 0. When the
 * location passed in is renamed, isUpdateCurrent and currentIndex make back navigation still
 * return an entry.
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

/**
 * Acts as the adapter's item-click listener; the callback passes this activity to the adapter it
 * builds after a list load.
 */
public class SuppliesLocAc extends BaseActivity implements ArticleLocAdapter.OnItemClickLitener {


  @BindView(R.id.article_loc_back)
  ImageButton articleLocBack;
  @BindView(R.id.article_loc_add)
  ImageView articleLocAdd;
  @BindView(R.id.article_loc_update)
  ImageView articleLocUpdate;
  @BindView(R.id.article_loc_cancel)
  TextView articleLocCancel;
  @BindView(R.id.article_loc_recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.article_loc_delete)
  TextView articleLocDelete;
  @BindView(R.id.article_loc_ll)
  LinearLayout articleLocLL;
  private int type = 0;   //0选择 1批量删除  2修改
  private ArticleLocAdapter adapter;
  /**
   * Holds the ids, as strings, of the rows picked in mode 1. Each id appears at most once, because
   * tapping a picked row removes it again.
   */
  private List<String> collects = new ArrayList<>();
  /**
   * Stays null until the first successful list reply and is replaced on each reload.
   */
  private ArticleLocListBean data;
  private String companyCode;
  private String location_id;
  /**
   * Remembers which row was opened for renaming, so the rename reply can compare it with
   * location_id. currentIndex and isUpdateCurrent are set only when the two ids match.
   */
  private String updateArticleId;
  private int currentIndex;
  private boolean isUpdateCurrent = false;

  @Override
  protected void init() {
    // placeCode becomes the query parameter of getLocs; location_id is handed to the adapter and
    // compared with renamed rows.
    companyCode = getIntent().getStringExtra("placeCode");
    location_id = getIntent().getStringExtra("location_id");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The add and update icons start hidden; cancel is what makes them visible.
    articleLocAdd.setVisibility(View.GONE);
    articleLocUpdate.setVisibility(View.GONE);
    getLocs();
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_type_loc;
  }

  /**
   * Shared with MyStringCallback, which reads TAG instead of its id argument, so TAG must be set
   * before each request is sent. The callback treats 1 as a list load, 2 as an add, 3 as a delete
   * and 4 as a rename.
   */
  private int TAG;

  private void getLocs() {
    TAG = 1;
    // NetField.ENTERPRISE is a format string that the endpoint path is substituted into; the
    // loginToken header carries the inherited equipment_id.
    String url = String.format(NetField.ENTERPRISE, "placeItemLoc/getPlaceLocList");
    Map<String, String> map = new HashMap<>();
    map.put("placeCode", companyCode);
    OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
    Log.v("发送:", url + "--" + map.toString());

  }

  private void addLoc(String s) {
    TAG = 2;
  }

  private void deleteLoc() {
  }

  private void updateType(String s) {
    TAG = 4;
  }


  @Override
  protected void unInit() {

  }

  @Override
  public void onItemClick(int position) {
    // In mode 0 the tapped location's name and id, with the id turned into a string, become the
    // activity result and the screen closes.
    if (type == 0) {
      Intent intent = new Intent();
      intent.putExtra("content", data.getData().get(position).getLocation_name());
      intent.putExtra("id", data.getData().get(position).getId() + "");
      setResult(RESULT_OK, intent);
      finish();
    } else if (type == 1) {
      // Mode 1 only toggles rows with a non-empty device code and ignores taps on other rows.
      // Example: tapping the row with id 7 adds "7" to collects, tapping it again removes it, and
      // adapter.checked updates the row's look both times.
      if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {
        String id = data.getData().get(position).getId() + "";
        boolean t = false;
        for (String s : collects) {
          if (s.equals(id)) {
            // Removing an element inside the for-each is followed at once by break, so the
            // iterator never advances after the list has changed.
            collects.remove(s);
            t = true;
            break;
          }
        }
        if (!t)
          collects.add(id);
        adapter.checked(position);
      }
    } else {
      if (!TextUtils.isEmpty(data.getData().get(position).getDeviceCode())) {    //不允许修改未编号的设备
        updateArticleId = data.getData().get(position).getId();
        // The rename dialog opens prefilled with the row's current name.
        FingerDialog fingerDialog = new FingerDialog(this, "修改分类", "", data.getData().get(position).getLocation_name()) {
          @Override
          public void ok(String text) {
            // Empty or whitespace-only text, and text longer than 20 characters, shows a toast and
            // leaves the dialog open; only valid text reaches updateType and closes it.
            if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
              ToastUtils.show(SuppliesLocAc.this, "位置名称不能为空");
            } else if (text.length() > 20) {
              ToastUtils.show(SuppliesLocAc.this, "位置名称不能超过20个字符");
            } else {
              updateType(text);
              dismiss();
            }
          }

          @Override
          public void cancel1() {
            super.cancel();
          }
        };
        fingerDialog.show();
      }
    }
  }

  @Override
  public void onItemLongClick(int position) {

  }


  @OnClick({R.id.article_loc_back, R.id.article_loc_add, R.id.article_loc_update, R.id.article_loc_cancel, R.id.article_loc_delete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.article_loc_back:
        // If the location passed in was renamed, back sets a result from data at currentIndex
        // before finishing; otherwise no result is set.
        if (isUpdateCurrent) {
          Intent intent = new Intent();
          intent.putExtra("content", data.getData().get(currentIndex).getLocation_name());
          intent.putExtra("id", data.getData().get(currentIndex).getId() + "");
          setResult(RESULT_OK, intent);
        }
        finish();
        break;
      case R.id.article_loc_add:
        // Applies the same empty and 20-character checks as the rename dialog before calling
        // addLoc.
        FingerDialog fingerDialog = new FingerDialog(this, "新增位置", "请输入位置名称", null) {
          @Override
          public void ok(String text) {
            if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
              ToastUtils.show(SuppliesLocAc.this, "位置名称不能为空");
            } else if (text.length() > 20) {
              ToastUtils.show(SuppliesLocAc.this, "位置名称不能超过20个字符");
            } else {
              addLoc(text);
              dismiss();
            }
          }

          @Override
          public void cancel1() {
            super.cancel();
          }
        };
        fingerDialog.show();
        break;
      // Mode 2 hides both icons and shows cancel, whose handler resets the screen to mode 0.
      case R.id.article_loc_update:
        adapter.update();
        articleLocUpdate.setVisibility(View.GONE);
        articleLocAdd.setVisibility(View.GONE);
        articleLocCancel.setVisibility(View.VISIBLE);
        type = 2;
        break;
      case R.id.article_loc_cancel:
        cancel();
        break;
      case R.id.article_loc_delete:
        // Confirmation is asked only when something is selected; with an empty collects the tap
        // does nothing.
        if (collects.size() > 0) {
          FingerDialog deletedialog = new FingerDialog(this, "提示", "确定要删除所选位置？", false) {
            @Override
            public void ok() {
              deleteLoc();
              dismiss();
            }

            @Override
            public void cancel1() {
              super.cancel();
            }
          };
          deletedialog.show();
        }
        break;
    }
  }

  /**
   * Handles the replies for every TAG. A network error only logs and shows a toast, leaving data
   * and the list unchanged.
   */
  private class MyStringCallback extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      Log.v("获取失败", call.toString() + "++++" + e.toString());
      Toast.makeText(SuppliesLocAc.this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
      Log.v("获取成功", response);
      BaseReponse reponse = GsonUtil.GsonToBean(response, BaseReponse.class);
      // The body is parsed twice: once into BaseReponse to read the status code, then for a list
      // load as raw JSON whose data object is turned back into a string and parsed into
      // ArticleLocListBean.
      if (reponse.getRetCode() == 200) {
        if (TAG == 1) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject json = jsonObject.getJSONObject("data");
            String json1 = json.toString();
            data = GsonUtil.GsonToBean(json1, ArticleLocListBean.class);
            // A missing or empty list keeps the previous adapter on screen.
            if (data.getData() != null && data.getData().size() > 0) {
              adapter = new ArticleLocAdapter(SuppliesLocAc.this, data.getData(), SuppliesLocAc.this, location_id);
              recyclerView.setAdapter(adapter);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        if (TAG == 2) {
          getLocs();
          ToastUtils.show(SuppliesLocAc.this, "保存成功", Toast.LENGTH_SHORT);
        }
        if (TAG == 3) {
          cancel();
          getLocs();
          ToastUtils.show(SuppliesLocAc.this, "删除成功", Toast.LENGTH_SHORT);
        }
        if (TAG == 4) {
          // If the renamed row is the location the screen was opened with, its position in the
          // current list is saved for back navigation; the loop stops at the first id match.
          if (updateArticleId.equals(location_id)) {
            isUpdateCurrent = true;
            int size = data.getData().size();
            for (int i = 0; i < size; i++) {
              if (location_id.equals(data.getData().get(i).getId())) {
                currentIndex = i;
                break;
              }
            }
          }

          // Rename and delete replies end editing before reloading, so the rebuilt list starts in
          // mode 0.
          cancel();
          getLocs();
          ToastUtils.show(SuppliesLocAc.this, "保存成功", Toast.LENGTH_SHORT);
        }
      } else if (reponse.getRetCode() == 500103) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          JSONObject json = jsonObject.getJSONObject("data");
          String dataJson = json.getString("offlineTime");
          Offline.LoginOffline(SuppliesLocAc.this, dataJson);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else
        Toast.makeText(SuppliesLocAc.this, reponse.getMessage().toString(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is handled here and consumed. Other keys go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Sets the same result as the back icon, so both ways of leaving behave alike.
      if (isUpdateCurrent) {
        Intent intent = new Intent();
        intent.putExtra("content", data.getData().get(currentIndex).getLocation_name());
        intent.putExtra("id", data.getData().get(currentIndex).getId() + "");
        setResult(RESULT_OK, intent);
      }
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Clears the selection and tells the adapter to leave whichever mode it was in, so type must be
   * read before being reset. It then hides the delete bar, shows the add and update icons and
   * hides cancel.
   */
  private void cancel() {
    collects.clear();
    if (type == 1) {
      adapter.unEdit();
    } else if (type == 2) {
      adapter.unUpdate();
    }
    articleLocLL.setVisibility(View.GONE);
    articleLocUpdate.setVisibility(View.VISIBLE);
    articleLocAdd.setVisibility(View.VISIBLE);
    articleLocCancel.setVisibility(View.GONE);
    type = 0;
  }
}
