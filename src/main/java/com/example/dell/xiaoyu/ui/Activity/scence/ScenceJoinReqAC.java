/*
 * Shows a place (name, code and logo taken from the launching Intent) and sends the user's request
 * to join it, along with a name and a note. init fills the header, installs the name filters and
 * the text watcher, and sets the initial state of the post button. The post button stays enabled
 * only while the name field has text. Tapping it runs checkInput and then requestJoin, which posts
 * a form to the server. MyStringCallback reads the JSON reply: code 200 either closes this screen
 * or opens ScenceCJAC, depending on the IsFromHome extra; 500103 triggers the offline logout; any
 * other code shows the server's message.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.view.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ScenceJoinReqAC extends BaseActivity {
    @BindView(R.id.scence_req_back)
    ImageButton scenceReqBack;
    @BindView(R.id.ed_req_name)
    EditText edReqName;
    @BindView(R.id.ed_req_mark)
    EditText edReqMark;
    @BindView(R.id.btn_scence_post)
    Button btnScencePost;
    @BindView(R.id.scence_req_name)
    TextView scenceReqName;
    @BindView(R.id.scence_req_code)
    TextView scenceReqCode;
    @BindView(R.id.scence_req_icon)
    CircleImageView scenceReqIcon;
    private String companyName;
    /**
     * Sent as placeCode in the request. Its "CP" prefix also decides which of the two icons is
     * shown.
     */
    private String companyCode;
    private String logo;
    /**
     * Set from the IsFromHome extra. After a successful request, true closes this screen and false
     * opens ScenceCJAC.
     */
    private boolean flag;
    /**
     * Extra keys that callers must use when starting this screen.
     */
    public static final String CPName = "cpName";
    public static final String IsFromHome = "isFromHome";
    public static final String CPCode = "cpCode";
    public static final String CPLogo = "cpLogo";

    @Override
    protected void init() {
        companyName = getIntent().getStringExtra(CPName);
        companyCode = getIntent().getStringExtra(CPCode);
        logo = getIntent().getStringExtra(CPLogo);
        if (companyName != null) {
            scenceReqName.setText(companyName);
        }
        if (companyCode != null) {
            scenceReqCode.setText(companyCode);
        }
        // Both branches below call startsWith on companyCode, so the CPCode extra is required
        // whenever this screen opens.
        if (!TextUtils.isEmpty(logo)) {
            // Codes that start with "CP" use the company icon and all other codes use the place
            // icon. For example, "CP0012" gets item_scence_company as its placeholder and error
            // image.
            if (companyCode.startsWith("CP")) {
                // Skipping the memory cache and using DiskCacheStrategy.NONE makes each visit
                // fetch the logo again instead of showing a stored copy.
                Glide.with(this).load(logo).apply(RequestOptions.skipMemoryCacheOf(true)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.item_scence_company)
                        .error(R.drawable.item_scence_company)).into(scenceReqIcon);
            } else {
                Glide.with(this).load(logo).apply(RequestOptions.skipMemoryCacheOf(true)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .placeholder(R.drawable.item_scence)
                        .error(R.drawable.item_scence)).into(scenceReqIcon);
            }
        } else {
            // With no logo URL, the same prefix rule picks a fixed drawable.
            if (companyCode.startsWith("CP")) {
                scenceReqIcon.setImageResource(R.drawable.item_scence_company);
            } else {
                scenceReqIcon.setImageResource(R.drawable.item_scence);
            }
        }
        // Defaults to false, so a caller that omits the extra gets the ScenceCJAC jump after
        // success.
        flag = getIntent().getBooleanExtra(IsFromHome, false);
        // Only the name field gets the emoji and special-character filters. The note accepts any
        // input.
        setProhibitEmoji(edReqName);
        addTextChangedListener();
        // Called once here so the button starts out disabled when the name field is empty.
        yes_no_lick();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_secence_join_req;
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.scence_req_back, R.id.btn_scence_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_req_back:
                finish();
                break;
            case R.id.btn_scence_post:
                // The button is enabled whenever the name has any characters, so checkInput still
                // catches names that are only spaces.
                if (!checkInput()) return;
                requestJoin();
                break;
        }
    }

    /**
     * 申请加入企业
     */
    private void requestJoin() {
        // NetField.ENTERPRISE is a format string, and the endpoint path fills its %s.
        String url = String.format(NetField.ENTERPRISE, "user/saveUserPlaceApply");
        Map<String, String> params = new HashMap<>();
        params.put("placeCode", companyCode);
        // user_id and equipment_id are fields inherited from BaseActivity.
        params.put("userId", user_id);
        params.put("trueName", edReqName.getText().toString());
        params.put("note", edReqMark.getText().toString());
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // id 100 is handed back to the callback's id parameter, which the callback does not read.
        builder.params(params).addHeader("loginToken", equipment_id).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    private boolean checkInput() {
        // Length is counted on the untrimmed text. A 13-character name is rejected here before the
        // emptiness check runs, and both checks show the same 1–12 message.
        if (edReqName.getText().toString().length() > 12) {
            Toast.makeText(this, "姓名为1-12个字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Catches input such as "   ": its length of 3 enabled the button, but trimmed it is
        // empty.
        if (TextUtils.isEmpty(edReqName.getText().toString().trim())) {
            Toast.makeText(this, "姓名为1-12个字", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The note may be empty; only its upper length of 12 is checked.
        if (edReqMark.getText().toString().length() > 12) {
            Toast.makeText(this, "备注内容为1-12个字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void setProhibitEmoji(EditText ed) {
        InputFilter[] filters = {InputCheckUtils.getInputFilterProhibitEmoji(this),
                InputCheckUtils.getInputFilterProhibitSP2(this)};
        // setFilters replaces the field's existing filter array rather than adding to it.
        ed.setFilters(filters);
    }

    private void addTextChangedListener() {
        edReqName.addTextChangedListener(new TextWatcher() {
            // Runs on every edit, so the button state follows the name field as the user types.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Counts raw characters, including spaces. Trimming is left to checkInput.
     */
    private void yes_no_lick() {
        if (edReqName.getText().length() == 0) {
            btnScencePost.setEnabled(false);
        } else if (edReqName.getText().length() > 0) {
            btnScencePost.setEnabled(true);
        }
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceJoinReqAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("成功，数据：", response);
            try {
                // message and retCode are read before branching, so a reply missing either one
                // throws. The catch below then swallows it without showing anything to the user.
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                int retCode = json.getInt("retCode");
                if (retCode == 200) {
                    ToastUtils.show(ScenceJoinReqAC.this, "发送成功");
                    if (flag) {
                        finish();
                    } else {
                        // Opens ScenceCJAC without finishing this screen, so this screen remains
                        // below it in the back stack.
                        Intent intent = new Intent(ScenceJoinReqAC.this, ScenceCJAC.class);
                        startActivity(intent);
                    }
                } else if (retCode == 500103) {
                    // A 500103 reply must carry data.offlineTime, which is passed to the offline
                    // logout.
                    String offlineTime = json.getJSONObject("data").getString("offlineTime");
                    //长时间未登录，退出
                    Offline.LoginOffline(ScenceJoinReqAC.this, offlineTime);
                } else {
                    ToastUtils.show(ScenceJoinReqAC.this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
