/*
 * Lets the user type a place code, posts it to the enterprise search endpoint and, on a match,
 * opens the join-request screen with the found place's name, code and logo. A text watcher keeps
 * the submit button enabled only while the field holds text, and the click handler also rejects
 * whitespace-only input before calling SearchContent. The asynchronous reply lands in
 * MyStringCallback, which stores the parsed bean in the data field and branches on its retCode.
 * Code 200 prefers a company match over a universal one, 500103 hands the server's offline time to
 * Offline.LoginOffline, and any other code shows the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.SearchScenceListBean;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 场所编号搜索页面
 */
public class ScenceCodeSearchAC extends BaseActivity {


    @BindView(R.id.scence_code_join_back)
    ImageButton scenceCodeJoinBack;
    @BindView(R.id.ed_scence_code)
    EditText edScenceCode;
    @BindView(R.id.btn_scence_code_post)
    Button btnScenceCodePost;
    /**
     * Holds the last parsed search reply and is written only by MyStringCallback.onResponse.
     */
    private SearchScenceListBean data;


    @Override
    protected int getLayout() {
        return R.layout.activity_scence_code_search;
    }

    @Override
    protected void init() {
        addTextChangedListener();
        // Sets the button state once up front because the watcher fires only on later edits, so an
        // empty field starts with the button disabled.
        yes_no_lick();

    }

    @Override
    protected void unInit() {

    }


    /**
     * 按场所编号搜索
     *
     * @param text
     */
    private void SearchContent(String text) {

        Map<String, String> map = new HashMap<>();
        // NetField.ENTERPRISE is a format pattern, and the path segment is put into it to form the
        // full URL.
        String url = String.format(NetField.ENTERPRISE, "companyApply/findPlaceByCodeAndName");
        map.put("param", text);
        map.put("type", "1");

        Log.v("发送:", url + "--" + map.toString());
        // equipment_id comes from BaseActivity and is sent as the loginToken header; the request
        // runs asynchronously, and its result arrives in MyStringCallback with id 100.
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }


    /**
     * 搜索结果回调
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            Log.v("场所失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceCodeSearchAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("场所成功，数据：", response);
            // Any parse or JSON exception, including a missing data or offlineTime key in the
            // offline branch, is caught and only printed, so the user sees no message then.
            try {
                data = GsonUtil.GsonToBean(response, SearchScenceListBean.class);

                if (data.getRetCode() == 200) {//搜索成功

                    // A 200 reply whose data is null shows nothing.
                    if (data.getData() != null) {
                        //跳转到申请加入场所页面
                        //优先搜索企业场所
                        Intent intent = new Intent(ScenceCodeSearchAC.this, ScenceJoinReqAC.class);

                        // Only the first entry of a list is used. With one company and two
                        // universal results, the company opens; with no companies and two
                        // universal results, the first universal entry opens; with both lists
                        // empty, the invalid-code toast is shown.
                        if (data.getData().getCompany().size() > 0) {
                            intent.putExtra("cpName", data.getData().getCompany().get(0).getCompany_name());
                            intent.putExtra("cpCode", data.getData().getCompany().get(0).getCompany_code());
                            intent.putExtra("cpLogo", data.getData().getCompany().get(0).getLogo());
                            startActivity(intent);
                        } else if (data.getData().getUniversal().size() > 0) {
                            intent.putExtra("cpName", data.getData().getUniversal().get(0).getFamily_name());
                            intent.putExtra("cpCode", data.getData().getUniversal().get(0).getFamily_code());
                            intent.putExtra("cpLogo", data.getData().getUniversal().get(0).getLogo());
                            startActivity(intent);
                        } else {
                            ToastUtils.show(ScenceCodeSearchAC.this, "场所编号无效，请检查后重试");

                        }

                    }

                } else if (data.getRetCode() == 500103) {//下线了

                    // The offline time is read from data.offlineTime in the raw JSON rather than
                    // from the bean.
                    JSONObject jsonObject_offline = new JSONObject(response);
                    JSONObject jsonObject = jsonObject_offline.getJSONObject("data");
                    String offlineTime = jsonObject.getString("offlineTime");
                    Offline.LoginOffline(ScenceCodeSearchAC.this, offlineTime);
                } else {
                    Toast.makeText(ScenceCodeSearchAC.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @OnClick({R.id.scence_code_join_back, R.id.btn_scence_code_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_code_join_back:
                finish();
                break;
            case R.id.btn_scence_code_post:
                // The trim check rejects the whitespace-only input that the enabled button still
                // allows, while the untrimmed text is what gets sent.
                if (!TextUtils.isEmpty(edScenceCode.getText().toString().trim())) {
                    SearchContent(edScenceCode.getText().toString());
                }
                break;
        }
    }

    /**
     * 输入框
     */
    private void addTextChangedListener() {

        // onTextChanged runs after every edit, so the button follows the field length, including
        // when the field is cleared.
        edScenceCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 非空判断
     */
    private void yes_no_lick() {
        // A length can't be negative, so these two branches cover every case, and a field of only
        // spaces counts as non-empty here.
        if (edScenceCode.getText().length() == 0) {//输入框为0
            btnScenceCodePost.setEnabled(false);
        } else if (edScenceCode.getText().length() > 0) {//输入框有字符
            btnScenceCodePost.setEnabled(true);
        }

    }
}
