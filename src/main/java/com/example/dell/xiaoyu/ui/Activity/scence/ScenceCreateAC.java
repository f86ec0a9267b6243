/*
 * Lets the user create either a general scene or an enterprise scene, using two tab-like buttons
 * that swap which input panel is shown. init fills the phone field from preferences, adds input
 * filters and text watchers, and sets the initial enabled state of both submit buttons. The
 * enterprise type and staff size come back from two child screens through onActivityResult into
 * currentTypeId and currentNum, and the enterprise submit button depends on both. The verification
 * code, enterprise registration and scene save each send one POST, and every reply goes to a
 * MyStringCallback that branches on the request id. On success the screen either returns
 * RESULT_OK, when opened with FROM_ME, or opens ScenceManagerAC.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

//添加场景
public class ScenceCreateAC extends BaseActivity {

    /**
     * Extra key set to true on the intent that opens ScenceManagerAC after a successful
     * registration or scene save.
     */
    public final static String FROM_CREATE = "from_create";
    /**
     * Boolean extra read in init; when true, a successful submit returns RESULT_OK to the caller
     * instead of opening the manager screen.
     */
    public final static String FROM_ME = "from_me";
    /**
     * Keys read from the result intent in onActivityResult: the type id and type label for request
     * 1, and the size text for request 2.
     */
    public final static String ENTERPRISE_TYPE = "enterprise_type";
    public final static String ENTERPRISE_TYPE_NAME = "enterprise_type_name";
    public final static String ENTERPRISE_NUM = "enterprise_num";

    @BindView(R.id.scence_cj_back)
    ImageButton scenceCjBack;
    @BindView(R.id.rl_scence)
    RelativeLayout rlScence;
    @BindView(R.id.rl_scence_enterprise)
    RelativeLayout rlScenceEnterprise;
    @BindView(R.id.ll_input_scence)
    LinearLayout llInputScence;
    @BindView(R.id.ll_input_enterprise_scence)
    LinearLayout llInputEnterpriseScence;
    @BindView(R.id.tv_scence)
    TextView tvScence;
    @BindView(R.id.tv_scence_enterprise)
    TextView tvScenceEnterprise;
    @BindView(R.id.ed_enterprise_name)
    EditText edEnterpriseName;
    @BindView(R.id.ll_enterprise_type)
    LinearLayout llEnterpriseType;
    @BindView(R.id.ll_enterprise_num)
    LinearLayout llEnterpriseNum;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    /**
     * Bound as a TextView, not an EditText; its text is set once in init from the stored phone
     * number.
     */
    @BindView(R.id.ed_user_mobile)
    TextView edUserMobile;
    @BindView(R.id.ed_verify)
    EditText edVerify;
    @BindView(R.id.btn_enterprise_post)
    Button btnEnterprisePost;
    @BindView(R.id.tv_enterprise_type)
    TextView tvEnterpriseType;
    @BindView(R.id.tv_enterprise_num)
    TextView tvEnterpriseNum;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.ed_scence_name)
    EditText edScenceName;
    @BindView(R.id.btn_scence_post)
    Button btnScencePost;
    /**
     * Shared by both input panels, so a tab switch always replays the same slide.
     */
    private TranslateAnimation ctrlAnimation;//控制Panel进出
    private SharedPreferencesHelper sharedPreferencesHelper;
    private int TAG;
    private boolean isFromMe = false;
    /**
     * Stays null until the type screen returns RESULT_OK; null or empty keeps the enterprise
     * button disabled and fails the click validation.
     */
    private String currentTypeId;
    /**
     * Filled from the size screen's result and also shown as-is in tvEnterpriseNum.
     */
    private String currentNum;

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_create;
    }

    @Override
    protected void init() {
        // If no "user_phone" value is stored, the field is empty, and an enterprise submit then
        // stops at the "手机号不能为空" check.
        sharedPreferencesHelper = new SharedPreferencesHelper(ScenceCreateAC.this, "gestures");
        edUserMobile.setText(sharedPreferencesHelper.getStringSharedPreference("user_phone", ""));
        //平移动画
        ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // The Y offset starts at one panel height below its place and ends at 0, so the panel
        // slides up into view over 400 ms.
        ctrlAnimation.setDuration(400);

        //禁止表情和特殊字符

        setProhibitEmoji(edEnterpriseName);
        // The nickname gets the SP filter, while the two name fields get SP2; both variants also
        // block emoji.
        setProhibitAdmin(edUserName);
        setProhibitEmoji(edScenceName);
        //输入框及开关状态改变
        addTextChangedListener();
        addTextChangedListener2();
        // Called once here because the watchers only fire on later edits; with empty fields both
        // submit buttons start disabled.
        yes_no_lick();
        yes_no_lick2();

        float statusBarHeight = DeviceUtils.getStatusBarHeight(ScenceCreateAC.this);
        // Remaining height is the screen height minus the converted status bar height, minus 235
        // and 50. For example, 640 − 24 − 235 − 50 gives 331.
        int h = DeviceUtils.getScreenSize(ScenceCreateAC.this)[1] - (int) DensityUtils.px2dp(ScenceCreateAC.this, statusBarHeight) - 235 - 50;
        Log.v("remainHeight", h + "");
        // The panel is only shrunk, never grown. With h = 331 it is set to 331 converted by dp2px;
        // when h is 435 or more, the layout's own height stays.
        if (h < 435) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llInputEnterpriseScence.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(ScenceCreateAC.this, h);
            llInputEnterpriseScence.setLayoutParams(layoutParams);
        }

        // Bundle.getBoolean returns false when the key is missing, so any caller that omits
        // FROM_ME gets the manager-screen flow.
        if (getIntent().getExtras() != null) {
            isFromMe = getIntent().getExtras().getBoolean(FROM_ME);
        }

    }

    /**
     * One handler serves all eight click targets, chosen by view id.
     */
    @OnClick({R.id.scence_cj_back, R.id.rl_scence, R.id.rl_scence_enterprise, R.id.ll_enterprise_type, R.id.ll_enterprise_num, R.id.tv_verify, R.id.btn_enterprise_post, R.id.btn_scence_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scence_cj_back:
                this.finish();
                break;
            // This case and the next mirror each other: show one panel, hide the other, animate
            // the shown panel, and swap text color, background and bold.
            case R.id.rl_scence:
                llInputScence.setVisibility(View.VISIBLE);
                llInputEnterpriseScence.setVisibility(View.GONE);
                llInputScence.startAnimation(ctrlAnimation);//输入面板动画
                tvScence.setTextColor(getResources().getColor(R.color.green_9E));
                tvScenceEnterprise.setTextColor(getResources().getColor(R.color.black00));//文字颜色的改变
                rlScence.setBackgroundResource(R.drawable.btn_green_bg_5);
                rlScenceEnterprise.setBackgroundResource(R.drawable.btn_white_bg_5);//按钮颜色的改变

                tvScence.getPaint().setFakeBoldText(true);
                tvScenceEnterprise.getPaint().setFakeBoldText(false);//字体加粗
                break;
            case R.id.rl_scence_enterprise:
                llInputEnterpriseScence.setVisibility(View.VISIBLE);
                llInputScence.setVisibility(View.GONE);
                llInputEnterpriseScence.startAnimation(ctrlAnimation);//输入面板动画
                tvScenceEnterprise.setTextColor(getResources().getColor(R.color.green_9E));
                tvScence.setTextColor(getResources().getColor(R.color.black00));//文字颜色的改变
                rlScenceEnterprise.setBackgroundResource(R.drawable.btn_green_bg_5);
                rlScence.setBackgroundResource(R.drawable.btn_white_bg_5);//按钮颜色的改变
                tvScence.getPaint().setFakeBoldText(false);
                tvScenceEnterprise.getPaint().setFakeBoldText(true);
                break;
            case R.id.ll_enterprise_type:

                // Request code 1 is the type picker; onActivityResult treats every other code as
                // the size picker (request code 2).
                startActivityForResult(new Intent(ScenceCreateAC.this, ScenceEnterpriseTypeAC.class), 1);
                break;
            case R.id.ll_enterprise_num:

                startActivityForResult(new Intent(ScenceCreateAC.this, ScenceEnterpriseNumAC.class), 2);
                break;
            case R.id.tv_verify:
                // The phone text is sent without the format check that the enterprise submit does.
                getCode();
                break;
            case R.id.btn_enterprise_post:
                // Checks run in order and the first failure shows its toast and stops. The empty
                // check trims the nickname, but the 12-character limit counts the untrimmed text.
                if (TextUtils.isEmpty(edUserName.getText().toString().trim())) {
                    Toast.makeText(ScenceCreateAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                } else if (edUserName.getText().toString().length() > 12) {
                    Toast.makeText(ScenceCreateAC.this, "昵称为1-12个字", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edEnterpriseName.getText().toString())) {
                    Toast.makeText(ScenceCreateAC.this, "企业场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
                } else if (edEnterpriseName.getText().toString().length() > 64) {
                    Toast.makeText(ScenceCreateAC.this, "企业场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
                } else if (edVerify.getText().toString().length() == 0) {
                    Toast.makeText(ScenceCreateAC.this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();
                } else if (edUserMobile.getText().toString().length() == 0) {
                    Toast.makeText(ScenceCreateAC.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!JudgeFormat.checkPhone(edUserMobile.getText().toString())) {
                    Toast.makeText(ScenceCreateAC.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(currentNum)) {
                    Toast.makeText(ScenceCreateAC.this, "请选择企业规模", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(currentTypeId)) {
                    Toast.makeText(ScenceCreateAC.this, "请选择行业类型", Toast.LENGTH_SHORT).show();
                } else {
                    // Sends the untrimmed field texts.
                    getEnterpriseRegistered(edEnterpriseName.getText().toString(), edUserMobile.getText().toString(), edVerify.getText().toString(), edUserName.getText().toString());
                }
                break;
            case R.id.btn_scence_post:
                // The checks use the trimmed name, but saveScence reads and sends the untrimmed
                // text straight from the field.
                String trim = edScenceName.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(ScenceCreateAC.this, "通用场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
                } else if (trim.length() > 64) {
                    Toast.makeText(ScenceCreateAC.this, "通用场所名称长度为1-64个字", Toast.LENGTH_SHORT).show();
                } else {
                    saveScence();
                }
                break;
            default:
                break;
        }
    }

    //获取验证码
    private void getCode() {
        TAG = 1;
        // NetField.ENTERPRISE is a format template, and the endpoint path is inserted into it.
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", edUserMobile.getText().toString());
        params.put("type", "5");

        // The request runs asynchronously; its reply reaches MyStringCallback with id 101, which
        // starts the resend countdown.
        OkHttpUtils
                .post()
                .url(url)
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .id(101)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());

    }

    /**
     * 企业注册
     */
    private void getEnterpriseRegistered(String enterpriseName, String userMobile, String verifyCode, String userName) {
        TAG = 2;
        String url = String.format(NetField.ENTERPRISE, "company/addUserCompanyInfo?");
        Map<String, String> params = new HashMap<>();
        params.put("parentType", "1");
        params.put("companyName", enterpriseName);
        params.put("mobilePhone", userMobile);
        // The same BaseActivity user_id field that saveScence names as BaseActivity.user_id.
        params.put("userId", user_id);
        params.put("trueName", userName);
        // The selected industry type id is sent under the key "id".
        params.put("id", currentTypeId);
        params.put("employeesTotalNum", currentNum);
        params.put("verificationCode", verifyCode);

        Log.v("发送:", url);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * 创建场景请求
     */
    private void saveScence() {
        // Besides the scene name, only the user id is sent; there is no verification code or
        // phone.
        TAG = 3;
        Map<String, String> params = new HashMap<>();
        params.put("familyName", edScenceName.getText().toString());
        params.put("userId", BaseActivity.user_id);
        String url = String.format(NetField.ENTERPRISE, "userFamily/saveFamily");
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(102)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * A new instance is made for each request, and it holds no state of its own; the reply's int
     * id is all it uses to tell the three requests apart.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("公司注册失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceCreateAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // The code request goes out with id 101, registration with 100 and the scene with
            // 102, so the branch below follows the reply's own id, not the TAG of the latest
            // request.
            Log.v("公司注册通信成功，数据：", response.toString());
            try {
                // getString, getInt and getJSONObject throw when a key is missing or has the wrong
                // type. A reply without a "data" object, even with retCode 200, is then only
                // printed by the catch below and shows nothing to the user.
                JSONObject obj = new JSONObject(response);
                String message = obj.getString("message");
                int retCode = obj.getInt("retCode");
                JSONObject data = obj.getJSONObject("data");
                if (retCode == 200) {
                    if (id == 101) {
                        // Turns tvVerify into a 60000 ms countdown between the two given colors,
                        // so the code can't be requested again at once.
                        new CountDownUtil(tvVerify).setCountDownMillis(60000).setCountDownColor(R.color.green_9E, R.color.tab_tv_normal).start();
                    } else if (id == 100) {

                        // When started from the "me" flow, the caller gets RESULT_OK. Otherwise,
                        // the server's "state" text is toasted and the manager screen opens on
                        // top, while this activity stays in the back stack.
                        if (isFromMe) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            String state = data.getString("state");
                            Toast.makeText(ScenceCreateAC.this, state, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ScenceCreateAC.this, ScenceManagerAC.class);
                            intent.putExtra(FROM_CREATE, true);
                            startActivity(intent);
                        }
                    } else {//id==102

                        // Same outcome as registration, but with no state toast.
                        if (isFromMe) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Intent intent = new Intent(ScenceCreateAC.this, ScenceManagerAC.class);
                            intent.putExtra(FROM_CREATE, true);
                            startActivity(intent);
                        }
                    }
                } else {
                    // retCode 500103 passes data.offlineTime to Offline.LoginOffline; any other
                    // non-200 code shows the server's message.
                    if (retCode == 500103) {
                        String time = data.getString("offlineTime");
                        Offline.LoginOffline(ScenceCreateAC.this, time);
                    } else {
                        Toast.makeText(ScenceCreateAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks leave the earlier selection and labels unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                currentTypeId = data.getStringExtra(ENTERPRISE_TYPE);
                tvEnterpriseType.setText(data.getStringExtra(ENTERPRISE_TYPE_NAME));
            } else {
                currentNum = data.getStringExtra(ENTERPRISE_NUM);
                tvEnterpriseNum.setText(currentNum);
            }
            // The watchers only track text fields, so the button state must be re-evaluated after
            // a selection changes currentNum or currentTypeId.
            yes_no_lick2();
        }
    }

    /**
     * 设置禁止输入表情及特殊字符
     */
    private void setProhibitEmoji(EditText edText) {
        // The emoji filter runs first and the SP2 filter gets its output; setFilters replaces any
        // filters set in the layout, including a maxLength.
        edText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(ScenceCreateAC.this), InputCheckUtils.getInputFilterProhibitSP2(ScenceCreateAC.this)});
    }

    /**
     * 设置禁止输入表情及特殊字符
     */
    private void setProhibitAdmin(EditText edText) {
        edText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(ScenceCreateAC.this), InputCheckUtils.getInputFilterProhibitSP(ScenceCreateAC.this)});
    }

    /**
     * 场景名称输入监听
     */
    private void addTextChangedListener() {
        // Each edit of the scene name re-evaluates the scene button.
        edScenceName.addTextChangedListener(new TextWatcher() {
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
     * Uses the untrimmed length, so a name of only spaces enables the button; the click handler
     * then trims it and shows the 1-64 toast.
     */
    private void yes_no_lick() {
        if (edScenceName.getText().length() == 0) {
            btnScencePost.setEnabled(false);
        } else if (edScenceName.getText().length() > 0) {
            btnScencePost.setEnabled(true);
        }
    }

    /**
     * 企业注册输入监听
     */
    private void addTextChangedListener2() {
        // The enterprise name, nickname and code fields all feed yes_no_lick2. The phone field
        // isn't watched because it is only set in init.
        edEnterpriseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick2();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick2();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                yes_no_lick2();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 注册开关
     */
    private void yes_no_lick2() {
        // Disabled if any of the five inputs is empty; the else-if is the exact opposite, so
        // exactly one branch runs. For example, if all three texts are filled but no size has
        // returned, the button stays disabled.
        if (edEnterpriseName.getText().length() == 0 ||
                edUserName.getText().length() == 0 ||
                edVerify.getText().length() == 0 ||
                TextUtils.isEmpty(currentNum) ||
                TextUtils.isEmpty(currentTypeId)) {
            btnEnterprisePost.setEnabled(false);
        } else if (edEnterpriseName.getText().length() > 0 &&
                edUserName.getText().length() > 0 &&
                edVerify.getText().length() > 0 &&
                !TextUtils.isEmpty(currentNum) &&
                !TextUtils.isEmpty(currentTypeId)) {
            btnEnterprisePost.setEnabled(true);
        }
    }

    @Override
    protected void unInit() {
    }
}
