/*
 * Lets the user pick one of three authorization types (unlimited, often, temporary) for a user
 * being added, and writes the choice into addUserAC. onCreate resets addUserAC's type and times,
 * then shows all three rows when master is 1, or else asks the server which type is allowed for
 * user_id on lock_id. The response fills addUserAC, and Datashow reveals only the rows that type
 * permits. Choosing unlimited finishes at once; the other two open a detail screen, and a
 * RESULT_OK from it is passed on so this screen closes too.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 用户管理-添加用户-权限
 */

public class PermissionsUserAC extends BaseActivity {
  @BindView(R.id.re_often)
  RelativeLayout re_often;
  @BindView(R.id.re_temporary)
  RelativeLayout re_temporary;
  @BindView(R.id.re_unlimited)
  RelativeLayout re_unlimited;

  @BindView(R.id.v_often)
  View vOften;
  @BindView(R.id.v_unlimited)
  View vUnlimited;

  private Titlebar titlebar;
  private ShapeLoadingDialog shapeLoadingDialog;//网络加载
  private AddUserAC addUserAC;

  @Override
  protected int getLayout() {
    return R.layout.permissions_user_ac;
  }

  @Override
  protected void init() {
    titlebar = (Titlebar) findViewById(R.id.titlebar);
    titlebar.setActivity(this);
    titlebar.setTvTitle("授权类型");
    titlebar.setDefaultBackground();
    shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
        .loadText("加载中...")
        .build();//请求网络加载动画
  }

  @Override
  protected void unInit() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resets to type 1 with empty times and weekly setup, so values left by an earlier visit do
    // not carry over; the server response may overwrite them.
    addUserAC.user_type = 1;
    addUserAC.end_time = "";
    addUserAC.begin_time = "";
    addUserAC.weekly_setup = "";
    if (master == 1) {//表示用户为管理员不用查询权限，可以显示三种授权方式
      re_unlimited.setVisibility(View.VISIBLE);
      re_often.setVisibility(View.VISIBLE);
      re_temporary.setVisibility(View.VISIBLE);
      vUnlimited.setVisibility(View.VISIBLE);
      vOften.setVisibility(View.VISIBLE);
    } else {//用户权限为普通权限，需要重新查询
      // The loading dialog stays up until one of the two callbacks cancels it.
      shapeLoadingDialog.show();
      GetUserPermissions(user_id, lock_id);
    }
  }

  //查询用户授权

  public void GetUserPermissions(String user_id, String deviceCode) {

    // Posts the user id and device code with the login token as a header; the reply goes to
    // MyStringCallback, which fills addUserAC and calls Datashow. The request id 100 is passed to
    // the callback but not read there.
    Map<String, String> params = new HashMap<>();
    params.put("userId", user_id);//用户ID
    params.put("deviceCode", deviceCode);//设备号码
    String url = String.format(NetField.TESTSERVICES, "user/allocationPermissions?");
    OkHttpUtils
        .post()//
        .params(params)//
        .addHeader("loginToken", equipment_id)
        .url(url)
        .id(100)
        .build()//
        .execute(new MyStringCallback());
    Log.v("发送:", url + "--" + params.toString());
  }

  /**
   * Only makes rows visible and never hides any: type 1 shows all three rows, 2 only the often row
   * and its divider, 3 only the temporary row, and any other value leaves them as they are.
   */
  public void Datashow() {//配置查询权限数据
    if (addUserAC.user_type == 1) {
      re_unlimited.setVisibility(View.VISIBLE);
      re_often.setVisibility(View.VISIBLE);
      re_temporary.setVisibility(View.VISIBLE);
      vUnlimited.setVisibility(View.VISIBLE);
      vOften.setVisibility(View.VISIBLE);
    } else if (addUserAC.user_type == 2) {
      re_often.setVisibility(View.VISIBLE);
      vOften.setVisibility(View.VISIBLE);
    } else if (addUserAC.user_type == 3) {
      re_temporary.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.re_unlimited, R.id.re_temporary, R.id.re_often})
  public void UserPermissions(View view) {
    switch (view.getId()) {
      // Unlimited needs no further settings, so the choice is stored and the screen closes without
      // setting a result.
      case R.id.re_unlimited:
        addUserAC.permissions = "无限制";
        addUserAC.user_type = 1;
        finish();
        break;
      // Both other types open a detail screen with request code 1; onActivityResult closes this
      // screen when that screen reports RESULT_OK.
      case R.id.re_often:
        startActivityForResult(new Intent(PermissionsUserAC.this, PermissionsOftenAC.class), 1);
        break;
      case R.id.re_temporary:
        startActivityForResult(new Intent(PermissionsUserAC.this, PermissionsTemporaryAC.class), 1);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked, so any child returning RESULT_OK passes RESULT_OK up and closes
    // this screen; a cancel leaves it open for another choice.
    if (resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  private class MyStringCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int i) {//网络异常
      // A network failure only hides the loader and shows a toast, so no rows are revealed by
      // Datashow.
      shapeLoadingDialog.cancel();
      Log.v("获取用户权限失败，失败返回值", call.toString() + "++++" + e.toString());
      Toast.makeText(PermissionsUserAC.this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int i) {
      shapeLoadingDialog.cancel();
      Log.v("获取用户权限成功，返回值", response.toString());
      try {
        JSONObject jsonObject1 = new JSONObject(response);
        int retCode = jsonObject1.getInt("retCode");
        String message = jsonObject1.getString("message");
        // "data" is read before retCode is checked. If it is missing, a JSONException skips every
        // branch.
        JSONObject jsonObjectData = jsonObject1.getJSONObject("data");
        if (retCode == 200) {
          // On 200, the type, time range and weekly setup come from data.code, and Datashow then
          // uses user_type to pick the visible rows.
          JSONObject jsonObjectCode = jsonObjectData.getJSONObject("code");
          addUserAC.user_type = jsonObjectCode.getInt("user_type");
          addUserAC.end_time = jsonObjectCode.getString("end_time");
          addUserAC.begin_time = jsonObjectCode.getString("begin_time");
          addUserAC.weekly_setup = jsonObjectCode.getString("weekly_setup");
          Datashow();
        }
        else if (retCode == 500103) {
          // Code 500103 hands data.offlineTime to Offline.LoginOffline; any other code shows the
          // server's message.
          String offlineTime=jsonObjectData.getString("offlineTime");
          Offline.LoginOffline(PermissionsUserAC.this,offlineTime);
        } else {
          Toast.makeText(PermissionsUserAC.this, message.toString(), Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
