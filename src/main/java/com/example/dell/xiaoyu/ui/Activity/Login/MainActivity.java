/*
 * Runs the login screen, which signs a user in by phone and password, by phone and SMS code, or by
 * a WeChat openid that arrives through a local broadcast. Each request first settles the server
 * base addresses in NetField, either from the debug radio buttons or from fixed fallbacks, and
 * then posts through OkHttpUtils. The shared TAG field records which kind of request is being
 * sent, and MyStringCallback copies it when it is created, so its handler knows whether to save a
 * session, start the resend countdown or offer registration. A successful login stores the user id
 * and account type in the "gestures" preferences, sets the push alias and opens the personal or
 * enterprise home screen before this screen finishes.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.dell.xiaoyu.MyApplication;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.AESUtil;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseFragmentAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class MainActivity extends BaseActivity  {
    @BindView(R.id.et_phone)    EditText et_phone;
    @BindView(R.id.et_pwd)      EditText et_pwd;
    @BindView(R.id.et_msg)      EditText et_msg;
    @BindView(R.id.btn_login)   Button btn_login;
    @BindView(R.id.checkbox)    CheckBox checkbox;
    @BindView(R.id.tv_personal_register)    TextView tv_personal_register;
    @BindView(R.id.tv_switch_login)         TextView tvSwitchLogin;
    @BindView(R.id.tv_enterprise_registered)    TextView tv_enterprise_registered;
    @BindView(R.id.btn_code_msg)    TextView btnCode;
    @BindView(R.id.re_login_et_pwd)     RelativeLayout re_login_et_pwd;
    @BindView(R.id.re_login_et_phone)   RelativeLayout re_login_et_phone;
    @BindView(R.id.re_login_msg)        RelativeLayout reLoginMsg;
    @BindView(R.id.tv_find_pwd)         TextView tv_find_pwd;
    /**
     * Chooses which address set switchNetAddress writes, through rb1, rb2 and rb3; init hides the
     * group outside debug builds.
     */
    @BindView(R.id.rg_net)    RadioGroup   rgNet;
    @BindView(R.id.rb1)    RadioButton     rb1;
    @BindView(R.id.rb2)    RadioButton     rb2;
    @BindView(R.id.rb3)    RadioButton     rb3;
    @BindView(R.id.cb_pw_visible)   CheckBox cbPwVisible;
    @BindView(R.id.login_other_op)   RelativeLayout reOtherOp;
    @BindView(R.id.iv_weixin_login)   TextView ivWeixinLogin;
    /**
     * Request kind for the next MyStringCallback: 1 is password login, 2 is an SMS code request
     * and 3 is SMS login. getLogin, getCode and getMsgLogin set it just before they build their
     * callback.
     */
    private int TAG=0;
    /**
     * Only switchLoginType flips this flag. yes_no_lick and the login click read it to decide
     * whether the password field or the SMS code field counts.
     */
    private boolean isMsgLogin = false;//判断登录方式，默认密码登录
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Context context;
    private Animation linearAniCircle;
    private LinearInterpolator liCircle;
    private BroadcastReceiver mReceiver;
    /**
     * Filled from the "wx_success" broadcast. findUserByOpenId sends openId, and MyStringCallback2
     * passes all three values on to WXRegisterActivity for an openid with no account.
     */
    private String openId,userName,headImg;
    /**
     * Taken from the launching intent's "isLoginOut" extra. When it is true, leaving by the back
     * control or by the back key opens HomeFragmentAC before finishing.
     */
    private boolean isLoginOut=false;
    /**
     * Shown by getLogin and getMsgLogin. The login branches of MyStringCallback cancel it on each
     * outcome, including errors.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The receiver is registered at the end of onCreate and unregistered in onDestroy, so
        // WeChat results are handled only while this activity exists.
        mReceiver = new BroadcastReceiver() {//通过InnerClass内部类的方式，监听 广播消息
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "wx_success"://微信返回刷新主界面Action
                        // A wx_success intent must carry a "userInfo" extra, because the extras
                        // and the value are dereferenced without a null check. An empty string
                        // skips the lookup.
                        String userInfo = intent.getExtras().get("userInfo").toString();//取消息中的值
                        if (!userInfo.isEmpty()) {
                           /*微信登录成功更新界面*/
                            try {
                                // userInfo is JSON that must contain openid, nickname and
                                // headimgurl. If any key is missing, getString throws, the stack
                                // trace is printed and findUserByOpenId is not called.
                                JSONObject jsonobj = new JSONObject(userInfo);
                                openId = jsonobj.getString("openid");
                                userName = jsonobj.getString("nickname");
                                headImg = jsonobj.getString("headimgurl");
                                findUserByOpenId();
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    // This action only closes the login screen, for example once a WeChat
                    // registration flow elsewhere has completed.
                    case "wx_re_success":
                        finish();
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();//初始化IntentFilter对象
        intentFilter.addAction("wx_success");//注册接收的ID
        intentFilter.addAction("wx_re_success");
        // On API 33 and later the receiver is registered as not exported, so other apps cannot
        // deliver these actions to it. Older versions use the plain two-argument registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED); //在Activity中注册广播
        } else {
            registerReceiver(mReceiver, intentFilter); //在Activity中注册广播
        }
        // Read once at creation. From then on it decides whether back navigation opens
        // HomeFragmentAC.
        isLoginOut=getIntent().getBooleanExtra("isLoginOut",false);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        context = this;
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        // The same helper instance later stores the session (user id, account, account type) and
        // the server addresses, all in the "gestures" preference file.
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Whatever the extras hold, every path prefills the phone field with the last saved
        // "user_account", or with an empty string when none was saved.
        if(getIntent().getExtras()!=null) {
            if (getIntent().getExtras().getBoolean(Constant.isFromGesture, false)) {
                et_phone.setText(sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
            } else {
                et_phone.setText(sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
            }
        }else{
            et_phone.setText(sharedPreferencesHelper.getStringSharedPreference("user_account", ""));
        }
        // Runs once after the prefill, so the login button starts enabled or disabled to match the
        // current field contents before any typing.
        yes_no_lick();
        addTextChangedListener();//监听登录控件输入的文字
        linearAniCircle = AnimationUtils.loadAnimation(this, R.anim.actual_power_loading);
        liCircle = new LinearInterpolator();
        linearAniCircle.setInterpolator(liCircle);
        // equipment_id from DeviceUtils is sent as the loginToken header, and in most requests
        // also as a parameter, on every request this screen makes.
        equipment_id=DeviceUtils.getUniqueId(context);
        Log.v("equipment_id",equipment_id);
        // Outside debug builds the server radio buttons are hidden, and the click handlers'
        // fallbacks fill NetField instead.
        if(!MyApplication.isIsDebug()){
            rgNet.setVisibility(View.GONE);
        }
        // A checked box shows the password as plain text; an unchecked box masks it again.
        cbPwVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is placed back at
                // the end of the current text.
                et_pwd.setSelection(et_pwd.getText().length());
            }
        });
    }
    @Override
    protected void unInit() {
    }

    /**
     * Asks through PermissionX for fine location and external storage write access. A reason
     * dialog appears before the request, and a settings dialog appears for permissions that can no
     * longer be requested. The result callback is empty, so the outcome only changes the system's
     * grant state.
     */
    private void checkPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "1、获取设备位置信息用于发现和添加设备等功能。\n2、访问设备上的文件用于添加设备、修改头像、物品管理时上传图片等功能\n" +
                                "拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    }
                });
    }


    /**
     * One ButterKnife handler for every listed view, dispatched on the view id. Ids without a
     * matching case reach default and do nothing.
     */
    @OnClick({R.id.btn_login, R.id.tv_personal_register, R.id.tv_switch_login,R.id.tv_enterprise_registered,
            R.id.iv_weixin_login,R.id.Login_back,R.id.btn_code_msg,R.id.tv_find_pwd,R.id.ccc,R.id.tv_agreement})
    public void Main(View view) {
        switch (view.getId()) {
            case R.id.Login_back:
                if(isLoginOut){//如不登录，返回HomeFragmentAC，用户退出APP使用。
                    Intent intent = new Intent(this, HomeFragmentAC.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_find_pwd://忘记密码(去找回密码)
                // Debug builds take the addresses from the radio buttons. Otherwise the fallback
                // values are written only while TESTSERVICES is empty, so addresses set earlier in
                // the process are kept.
                if(MyApplication.isIsDebug()){
                    switchNetAddress();
                }else{
                    if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                        NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
                        NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
                        NetField.MALL="https://appshoptest.service.example:8080";
                        NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
                    }
                }
                Intent intent=new Intent(context,FindPwdTypeAC.class);
                Bundle bundle = new Bundle();
                // FindPwdTypeAC receives type 1 in its bundle.
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btn_code_msg://发送验证码
                if(MyApplication.isIsDebug()){
                    switchNetAddress();
                }else{
                    if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                        NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
                        NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
                        NetField.MALL="https://appshoptest.service.example:8080";
                        NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
                    }
                }
                // A code is requested only for a phone that passes JudgeFormat.checkPhone. This
                // button is not covered by yes_no_lick, so the check here is the only gate.
                if(JudgeFormat.checkPhone(et_phone.getText().toString())){//手机号码 验证正则
                        getCode();
                    }else{
                        Toast.makeText(this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                    }
                break;
            case R.id.ccc://隐私政策
                Intent intent3 = new Intent(this, UserAgreementAC.class);
                // UserAgreementAC chooses its document from the "TAG" string extra: "1" for the
                // privacy policy here, and "4" for the user agreement below.
                intent3.putExtra("TAG", "1");
                startActivity(intent3);
                break;
            case R.id.tv_agreement://用户协议
                Intent intent35 = new Intent(this, UserAgreementAC.class);
                intent35.putExtra("TAG", "4");
                startActivity(intent35);
                break;
            case R.id.btn_login:
                // Both modes check in a fixed order: a valid phone first, then (for SMS) a
                // non-empty code, then the agreement checkbox. Only the first failure is toasted.
                if(!isMsgLogin){//密码登录
                    if(JudgeFormat.checkPhone(et_phone.getText().toString())){
                        if(checkbox.isChecked()){
                            // This screen always calls getLogin with type 1, the personal endpoint
                            // with the phone as the account.
                            getLogin(1,et_phone.getText().toString(),et_pwd.getText().toString());
                        }else{
                            Toast.makeText(this,"请您阅读并同意用户协议",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                    }
                }else{//短信验证码登录
                    if(JudgeFormat.checkPhone(et_phone.getText().toString())){
                        if(et_msg.getText().toString().length()==0) {
                            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                        }else{
                            if(checkbox.isChecked()){
                                getMsgLogin(et_phone.getText().toString(),et_msg.getText().toString());
                            }else{
                                Toast.makeText(this,"请您阅读并同意用户协议",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        Toast.makeText(this,"请输入正确手机号",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.tv_personal_register://个人注册
                if(MyApplication.isIsDebug()){
                    switchNetAddress();
                }else{
                    if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                        NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
                        NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
                        NetField.MALL="https://appshoptest.service.example:8080";
                        NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
                    }
                }
                startActivity(new Intent(this, PersonalRegisterAC.class));
                break;
            case R.id.tv_enterprise_registered://企业注册
                // Enterprise registration opens without resolving server addresses first, unlike
                // personal registration.
                startActivity(new Intent(this, EnterpriseRegisteredAC.class));
                break;
            case R.id.tv_switch_login://切换登录方式
                switchLoginType();
                break;
            default:
                break;
        }
    }
    /**
     * 切换登录方式
     * */
    private void switchLoginType() {
        // The views are set for the mode being entered. Leaving SMS mode shows the password row
        // and the other login options, and entering SMS mode hides them and shows the code row.
        // The label names the mode a further click would switch to.
        if (isMsgLogin) {
            tvSwitchLogin.setText("验证码登录");
            re_login_et_pwd.setVisibility(View.VISIBLE);
            reLoginMsg.setVisibility(View.GONE);
            reOtherOp.setVisibility(View.VISIBLE);
        } else {
            tvSwitchLogin.setText("密码登录");
            re_login_et_pwd.setVisibility(View.GONE);
            reLoginMsg.setVisibility(View.VISIBLE);
            reOtherOp.setVisibility(View.GONE);
        }
        // The flag flips after the views change, and yes_no_lick then re-checks the button against
        // the field that is now active.
        isMsgLogin = !isMsgLogin;
        yes_no_lick();
    }
    /**
     * 获取验证码
     */
    private void getCode(){
        // Set before the callback is constructed, so MyStringCallback records kind 2 and a
        // successful reply starts the countdown.
        TAG=2;
        // getCode does not resolve addresses itself; the btn_code_msg click does that just before
        // calling it.
        String url = String.format(NetField.ENTERPRISE,"helpInterface/getMessage?");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", et_phone.getText().toString());
        params.put("type", "10");
        OkHttpUtils.post()//获取验证码
                .url(url)
                .params(params)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }
    /**
     * 首次使用微信登录
     * */
    private void findUserByOpenId(){
        // Unlike the other entry points, the non-debug fallback here writes a different pair of
        // TESTSERVICES and ENTERPRISE bases, still only when TESTSERVICES is empty.
        if(MyApplication.isIsDebug()){
            switchNetAddress();
        }else{
            if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                NetField.TESTSERVICES="http://apptest.service.example:8080/yuqidata/%s";
                NetField.ENTERPRISE="http://appxtest.service.example:8080/enterprise/%s";
                NetField.MALL="https://appshoptest.service.example:8080";
                NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
            }
        }
        String url = String.format(NetField.TESTSERVICES, "user/findUserByOpenId");
        Map<String, String> params = new HashMap<>();
        params.put("openId", openId);
        // The openid and device id go as query parameters of a GET, and the device id is repeated
        // in the header.
        params.put("loginToken", equipment_id);
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.get()//首次使用微信登录
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback2());
    }
    /**
     * Handles the openid lookup. It uses no request kind and never touches the loading dialog,
     * which findUserByOpenId does not show.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("登录失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(MainActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response, int i) {
            Log.v("登录成功，数据：", response.toString());
            try {
                JSONObject jsonobj = new JSONObject(response);
                String message = jsonobj.getString("message");
                int retCode = jsonobj.getInt("retCode");
                // "data" is read as a string and parsed a second time, so the server's data value
                // must itself be a JSON object holding "code".
                String data=jsonobj.getString("data");
                if (retCode == 200) {
                    JSONObject json1=new JSONObject(data);
                    int code=json1.getInt("code");
                    // Code 0 opens WXRegisterActivity after a 500 ms delay, passing the openid,
                    // nickname and avatar. This activity is not finished here; a "wx_re_success"
                    // broadcast closes it.
                    if(code==0){//跳转到首次微信登录界面(获取事验证码界面)
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                Intent intent=new Intent(MainActivity.this,WXRegisterActivity.class);
                                intent.putExtra("openId",openId);
                                intent.putExtra("userName",userName);
                                intent.putExtra("headImg",headImg);
                                startActivity(intent);
                            }
                        }, 500);
                    }else {//主界面
                        // Any other code signs in as a personal account (type 0): the returned
                        // userId is saved, the push alias is set and the screen is replaced by
                        // HomeFragmentAC.
                        user_id = json1.getString("userId");
                        sharedPreferencesHelper.put("user_id", user_id);
                        JPushInterface.setAlias(MainActivity.this, sequence, user_id);
                        sharedPreferencesHelper.put("account_type",0);
                        account_type=0;
                        startActivity(new Intent(MainActivity.this, HomeFragmentAC.class));
                        finish();
                    }
                } else {
                    Toast.makeText(MainActivity.this, message,Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
    /**
     * 普通方式登录
     *
     * @param type 0 企业登录 1 个人登录
     * @param account 账号
     * @param password 密码
     */
    public void getLogin(int type,String account,String password) {
        // Marks password login before the callback is built; the response handler saves the
        // session only for kind 1.
        TAG=1;
        if(MyApplication.isIsDebug()){
            switchNetAddress();
        }else{
            if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
                NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
                NetField.MALL="https://appshoptest.service.example:8080";
                NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
            }
        }
        // Shown before the request is built. MyStringCallback cancels it once the reply or an
        // error arrives.
        shapeLoadingDialog.show();
        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        // Type 0 sends the account as "email" to the enterprise login, and type 1 sends it as
        // "mobilePhone" to the personal login. Any other type adds neither and leaves url empty.
        if (type == 0) {//0 企业登录 1 个人登录
            params.put("parentType", "1");
            params.put("email", account);
            url = String.format(NetField.ENTERPRISE, "user/userCompanyLogin?");
        } else if (type == 1) {
            params.put("personalType", "1");
            params.put("mobilePhone", account);
            url = String.format(NetField.TESTSERVICES, "user/getUserLogin?");
        }
        // The password is AES-encrypted in ECB mode with a key Base64-decoded from the embedded
        // constant, so the plain password is never a request parameter.
        params.put("password", AESUtil.AES_Encrypt(password, new String(Base64.decode("eXVxaWRhdGE=".getBytes(),Base64.DEFAULT)), "ECB"));
        params.put("loginToken",equipment_id);
        // 参数中含加密后的密码，只记录地址
        Log.v("发送:", url);
        OkHttpUtils.post()//登录请求
                .url(url)
                .params(params)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * 验证码登录
     * @param mobilePhone 手机号
     * @param verifyCode 验证码
     */
    private void getMsgLogin(String mobilePhone, String verifyCode) {
        TAG=3;
        if(MyApplication.isIsDebug()){
            switchNetAddress();
        }else{
            if(TextUtils.isEmpty(NetField.TESTSERVICES)){
                NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
                NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
                NetField.MALL="https://appshoptest.service.example:8080";
                NetField.MALL_PAY="https://appshoptest.service.example:8080/paymentResult";
            }
        }
        shapeLoadingDialog.show();
        // SMS login posts to the personal endpoint with the code in place of a password, and
        // always as a personal account.
        String url = String.format(NetField.TESTSERVICES, "user/getUserLogin2?");
        Map<String, String> params = new HashMap<String, String>();
        params.put("personalType", "1");
        params.put("mobilePhone", mobilePhone);
        params.put("verifyCode", verifyCode);//验证码。
        params.put("loginToken",equipment_id);
        Log.v("发送:", url + "--" + params.toString());
        OkHttpUtils.post()//登录请求
                .url(url)
                .params(params)
                .addHeader("loginToken",equipment_id)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }
    /**
     * Shared response handler for getCode, getLogin and getMsgLogin, which branches on the request
     * kind captured at construction.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * The field initializer runs when new MyStringCallback() is evaluated, right after the
         * caller sets TAG, so each callback keeps its own kind. For example, if a code is sent (2)
         * and then login is tapped (1), the code reply still starts the countdown and does not
         * save a session.
         */
        private final int requestTag = TAG;
        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            Log.v("登录失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(MainActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
            // Also runs for code requests, where the dialog was never shown.
            shapeLoadingDialog.cancel();
        }
        @Override
        public void onResponse(String response, int i) {
            Log.v("登录成功，数据：", response.toString());
            try {
                JSONObject jsonobj = new JSONObject(response);
                String message = jsonobj.getString("message");
                int retCode = jsonobj.getInt("retCode");
                Log.v("登录成功，数据：", message+"---"+retCode);
                if (retCode == 200) {
                    if(requestTag==1){
                        // Password login saves the typed phone under "user_account", the typed
                        // password under the phone as key and under "user_pws", and the user id
                        // taken from data.code.
                        sharedPreferencesHelper.put("user_account", et_phone.getText().toString());
                        sharedPreferencesHelper.put(et_phone.getText().toString(), et_pwd.getText().toString());//以存登录账号
                        user_id = jsonobj.getJSONObject("data").getString("code");
                        sharedPreferencesHelper.put("user_id", user_id);
                        sharedPreferencesHelper.put("user_pws", et_pwd.getText().toString());
                        JPushInterface.setAlias(context, sequence,user_id);
                        String account=et_phone.getText().toString();
                        // An account containing "@" gets account_type 1 and opens
                        // EnterpriseFragmentAC; a plain digit string gets 0 and opens
                        // HomeFragmentAC. The type is kept both in preferences and in the
                        // account_type field.
                        if(!account.contains("@")){//0 个人主页  1企业主页，
                            sharedPreferencesHelper.put("account_type",0);
                            account_type=0;
                            startActivity(new Intent(MainActivity.this, HomeFragmentAC.class));
                        }else{
                            sharedPreferencesHelper.put("account_type",1);
                            account_type=1;
                            sharedPreferencesHelper.put("account_type",account_type);
                            startActivity(new Intent(MainActivity.this, EnterpriseFragmentAC.class));
                        }
                        shapeLoadingDialog.cancel();
                        finish();
                    }else if(requestTag==2){//发送验证码
                        // A successful code request turns btnCode into a 60 000 ms (60 s)
                        // countdown with the given colours. No loading dialog was shown, so none
                        // is cancelled.
                        new CountDownUtil(btnCode)//设置计时开始,及对应控件
                                .setCountDownMillis(60000)
                                .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                                .start();
                    }else if(requestTag==3){//手机验证码登录
                        // SMS login saves the phone and the user id but no password, and always as
                        // a personal account (type 0).
                        sharedPreferencesHelper.put("user_account", et_phone.getText().toString());
                        user_id = jsonobj.getJSONObject("data").getString("code");
                        sharedPreferencesHelper.put("user_id", user_id);
                        JPushInterface.setAlias(context, sequence,user_id);
                        sharedPreferencesHelper.put("account_type",0);
                        account_type=0;
                        startActivity(new Intent(MainActivity.this, HomeFragmentAC.class));
                        shapeLoadingDialog.cancel();
                        finish();
                    }

                } else if(retCode==229){
                    new CancelOrOkDialog(context, "当前账号已锁定,请联系客服021-55550136?") {
                        @Override
                        public void ok() {
                            super.ok();
                            dismiss();
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + "021-55550136"));//跳转到拨号界面，同时传递电话号码
                            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainActivity.this.startActivity(dialIntent);
                        }
                        @Override
                        public void cancel1() {
                            super.cancel();
                        }
                    }.show();
                    shapeLoadingDialog.cancel();
                }else if(retCode==203){//还没注册该账号
                    shapeLoadingDialog.cancel();
                    if(requestTag==3){//手机验证码登录
                        showRegisterDialog();
                    }else{
                        Toast.makeText(MainActivity.this, "此手机号未注册",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, message,Toast.LENGTH_SHORT).show();
                    shapeLoadingDialog.cancel();
                }
            } catch (Exception e) {
                Toast.makeText(MainActivity.this,"服务端异常",Toast.LENGTH_SHORT).show();
                shapeLoadingDialog.cancel();
                e.printStackTrace();
            }
        }
    }
    //切换网络
    private void switchNetAddress() {
        // The buttons are checked in order rb1, rb2, rb3. If none is checked, NetField keeps its
        // current values, which are still written back below.
        if(rb1.isChecked()) {
            NetField.TESTSERVICES="http://192.168.18.166:8083/yuqidata/%s";
            NetField.ENTERPRISE="http://192.168.18.166:8082/enterprise/%s";
            NetField.MALL="http://192.168.18.125:8080/";
            NetField.MALL_PAY="http://192.168.18.125:8080/paymentResult";
        }else if(rb2.isChecked()) {
            NetField.TESTSERVICES="http://apptest.service.example:8080/yuqidata/%s";
            NetField.ENTERPRISE="http://appxtest.service.example:8080/enterprise/%s";
            NetField.MALL="http://appshoptest.service.example:8080";
            NetField.MALL_PAY="http://appshoptest.service.example:8080/paymentResult";
        }else if(rb3.isChecked()) {
            NetField.TESTSERVICES="https://app.service.example/yuqidata/%s";
            NetField.ENTERPRISE="https://appx.service.example/enterprise/%s";
            NetField.MALL="http://appshoptest.service.example:8080";
            NetField.MALL_PAY="http://appshoptest.service.example:8080/paymentResult";
        }
        // Every call stores the four addresses in the "gestures" preferences under the
        // net_address_ keys.
        sharedPreferencesHelper.put("net_address_t", NetField.TESTSERVICES);
        sharedPreferencesHelper.put("net_address_e", NetField.ENTERPRISE);
        sharedPreferencesHelper.put("net_address_m", NetField.MALL);
        sharedPreferencesHelper.put("net_address_mp", NetField.MALL_PAY);
    }
    //账号未注册，提示去注册。
    private void showRegisterDialog() {
        // The message names the typed phone. Confirming opens SetPassWordAC with that phone as the
        // "phone" extra, then dismisses the dialog.
        FingerDialog fingerDialog = new FingerDialog(this, "注册账号", "您的手机" + et_phone.getText().toString()+"尚未注册示例账号。欢迎前往注册",false) {
            @Override
            public void ok() {
                Intent intent = new Intent(MainActivity.this, SetPassWordAC.class);
                intent.putExtra("phone",et_phone.getText().toString());
                MainActivity.this.startActivity(intent);
                dismiss();
            }

            @Override
            public void cancel1() {
                super.cancel();
            }
        };
        fingerDialog.setOkText("立即注册");
        fingerDialog.show();
    }

    /**
     * Each of the three fields calls yes_no_lick on every text change, so the button tracks
     * whichever pair of fields the current mode uses.
     */
    public void addTextChangedListener() {
        et_phone.addTextChangedListener(new TextWatcher() {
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
        et_pwd.addTextChangedListener(new TextWatcher() {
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
        et_msg.addTextChangedListener(new TextWatcher() {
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
     * 判断输入框文字，改变确定按钮颜色 及是否可点击状态
     */
    private void yes_no_lick() {
        // The button is enabled only when the phone and the active secret field (password, or SMS
        // code in message mode) are both non-empty. The two conditions in each branch are exact
        // complements, so one of them always applies.
        if(!isMsgLogin){
            if ((et_phone.getText().length() == 0) || (et_pwd.getText().length() == 0)) {
                btn_login.setEnabled(false);//false不可点击
            }else if(et_phone.getText().length() > 0 && et_pwd.getText().length() > 0) {
                btn_login.setEnabled(true);//true可点击
            }
        }else{
            if ((et_phone.getText().length() == 0) || (et_msg.getText().length() == 0)) {
                btn_login.setEnabled(false);//false不可点击
            }else if(et_phone.getText().length() > 0 && et_msg.getText().length() > 0) {
                btn_login.setEnabled(true);//true可点击
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the Login_back control. Returning true consumes the event,
        // so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isLoginOut) {//如不登录，返回HomeFragmentAC，用户退出APP使用。
                Intent intent = new Intent(this, HomeFragmentAC.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
