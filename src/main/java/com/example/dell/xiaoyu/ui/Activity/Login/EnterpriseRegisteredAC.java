/*
 * Runs the create-enterprise screen: it checks the form, asks the server for a verification code
 * and submits the new company. Each text edit and checkbox click calls yes_no_lick, which enables
 * the register button only when all required fields have content. A click on the code button or on
 * an enabled register button sends a POST request. Each request carries an id, 101 for the code
 * and 100 for registration, and the one MyStringCallback reads that id back to decide how to
 * handle the reply. An expandable tab with a single middle panel supplies the enterprise type
 * text, which is then used as the key to look up the id that is sent.
 */
package com.example.dell.xiaoyu.ui.Activity.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.CountDownUtil;
import com.example.dell.xiaoyu.tools.ExpandTabView;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.ViewLeft;
import com.example.dell.xiaoyu.ui.other.ViewMiddle;
import com.example.dell.xiaoyu.ui.other.ViewRight;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.angmarch.views.NiceSpinner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseRegisteredAC extends BaseActivity {
    private ShapeLoadingDialog shapeLoadingDialog;
    private int lick = 0;
    private ExpandTabView expandTabView;
    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * Text last picked in the type panel, set by onRefresh; it is the key used to look up the type
     * id in submitmap when registering.
     */
    private String showTyep;
    /**
     * Set to 1 before a code request and 2 before registration; replies are routed by the request
     * id passed to the callback, not by this field.
     */
    private int TAG;
    @BindView(R.id.spinner2)
    NiceSpinner spinner2;
    @BindView(R.id.ed_enterprise_name)
    EditText ed_enterprise_name;
    @BindView(R.id.ed_enterprise_email)
    EditText ed_enterprise_email;
    @BindView(R.id.ed_mobile_code)
    EditText ed_mobile_code;
    @BindView(R.id.btn_admin_code)
    TextView btn_admin_code;
    @BindView(R.id.btn_admin_register)
    Button btn_admin_register;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.ed_true_name)
    EditText ed_true_name;
    private Context context;
    /**
     * Label text sent as employeesTotalNum; it holds whichever dataset entry was last selected.
     */
    private String employeeScale;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private String companyUUId;

    @Override
    protected int getLayout() {
        return R.layout.enterpriseregister_ac;
    }
    Titlebar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the callback, which passes it to Offline.LoginOffline.
        context=this;
        // Uses the bound EditTexts and checkbox, so it must run after super.onCreate has bound
        // them.
        addTextChangedListener();
        // The watcher is attached only now, so text set before this point (such as the phone
        // pre-filled in init) fired no check; this call brings the button state in line with the
        // current fields.
        yes_no_lick();
    }

    @Override
    protected void init() {
        titlebar=(Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("创建企业");
        titlebar.setDefaultBackground();

        btn_admin_code.setClickable(true);
        shapeLoadingDialog= new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        lick = 0;
        // Starts empty on each init, so a type id is found only if an entry is later put under the
        // selected type text.
        submitmap = new HashMap<>();
        List<String> dataset = new ArrayList<>(Arrays.asList("少于50人", "50-150人", "150-500人", "500-1000人", "1000-5000人", "5000-10000人","10000人以上"));
        // Defaults to the first label, "少于50人", so a user who never opens the spinner still sends
        // a scale even though the spinner shows only the prompt text.
        employeeScale=dataset.get(0);
        spinner2.attachDataSource(dataset);
        spinner2.setText("请选择企业规模");
        // initView must come first: it creates viewLeft, viewMiddle and viewRight, which initVaule
        // adds to the tab and initListener attaches listeners to.
        initView();
        initVaule();
        initListener();

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.v("点击",dataset.get(i));
                employeeScale=dataset.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        // Pre-fills the phone field from the "gestures" preferences, or leaves it empty when
        // user_phone is absent.
        ed_enterprise_email.setText(sharedPreferencesHelper.getStringSharedPreference("user_phone",""));

    }

    /**
     * 获取企业验证码
     */
    private void getCode() {
        // Records the last request as a code request. MyStringCallback tells replies apart by the
        // request id 101.
        TAG = 1;
        // NetField.ENTERPRISE is a format string, and the endpoint path is placed into it.
        String url = String.format(NetField.ENTERPRISE, "helpInterface/getMessage?");
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("mobilePhone", ed_enterprise_email.getText().toString());//手机号
        mapparams.put("type", "5");
        OkHttpUtils.post()
                .url(url)
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .id(101)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + mapparams.toString());
    }

    /**
     * 监听事件
     */
    @OnClick({R.id.btn_admin_code, R.id.btn_admin_register,R.id.tv_agreement})
    public void EnterpriseRegistered(View view) {
        switch (view.getId()) {
            case R.id.btn_admin_code://获取管理员验证码
                // The code is requested without checking the phone format; only registration runs
                // the format check.
                getCode();
                break;
            case R.id.btn_admin_register://管理员注册
                // Checks run in order and only the first failure shows a toast, for example a
                // 13-character true name stops here before the company name is checked. Lengths
                // count UTF-16 chars, and the company name must be 2 to 20 long.
                if(ed_true_name.getText().toString().length()>12){
                    Toast.makeText(this, "公司创建人名称不能超过12个字", Toast.LENGTH_SHORT).show();
                }else if(ed_enterprise_name.getText().toString().length()==0){
                    Toast.makeText(this, "请输入公司名称", Toast.LENGTH_SHORT).show();
                }else if(ed_enterprise_name.getText().toString().length()>20){
                    Toast.makeText(this,"公司名称不能超过20个字", Toast.LENGTH_SHORT).show();
                }else if(ed_enterprise_name.getText().toString().length()<2){
                    Toast.makeText(this, "公司名称由两个字或以上组成", Toast.LENGTH_SHORT).show();
                }else if(ed_mobile_code.getText().toString().length()==0){
                    Toast.makeText(this, R.string.hint_input_verify_code, Toast.LENGTH_SHORT).show();
                }else if (ed_enterprise_email.getText().toString().length() == 0){
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }else if(!JudgeFormat.checkPhone(ed_enterprise_email.getText().toString())){
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                }else{
                    // Stays "" when showTyep is null or no submitmap key equals it; keys are
                    // unique, so at most one entry can match.
                    String id="";
                    Iterator submiiter = submitmap.entrySet().iterator();
                    while (submiiter.hasNext()) {
                        Map.Entry entry = (Map.Entry) submiiter.next();
                        String key = (String) entry.getKey();
                        if (key.equals(showTyep)) {
                            Object val = entry.getValue();
                            id = val.toString();
                        }
                    }
                    getEnterpriseRegistered(ed_enterprise_name.getText().toString(), ed_enterprise_email.getText().toString(),
                            ed_mobile_code.getText().toString(),ed_true_name.getText().toString(),id);
                }
                break;
            case R.id.tv_agreement://用户协议
                Intent intent = new Intent(this,
                        UserAgreementAC.class);
                // Passes TAG "1" as a string extra to the agreement screen.
                intent.putExtra("TAG", "1");

                startActivity(intent);
                break;
        }
    }



    /**
     * 发送请求提交数据
     * @param enterprise_name 企业名字
     * @param enterprise_email 手机号
     * @param mobile_code 验证码
     * @param userName 真实姓名
     * @param EmployeeId 企业类型id
     */
    private void getEnterpriseRegistered(String enterprise_name, String enterprise_email, String mobile_code,String userName,String EmployeeId) {
        // Shown only for registration; both callback paths cancel it.
        shapeLoadingDialog.show();
        // Marks the pending request as registration. onResponse treats every reply whose id is not
        // 101 this way.
        TAG =2;
        String url = String.format(NetField.ENTERPRISE, "company/addUserCompanyInfo?");
        Map<String, String> mapparams = new HashMap<>();
        mapparams.put("parentType", "1");
        mapparams.put("companyName", enterprise_name);
        // Reads the field again instead of using enterprise_email; the one caller passes that
        // field's text, so the values match.
        mapparams.put("mobilePhone", ed_enterprise_email.getText().toString());
        mapparams.put("userId", user_id);
        mapparams.put("trueName", userName);//真实姓名
        mapparams.put("id", EmployeeId);//企业性质id
        // The label itself, such as "50-150人", is sent, not its index.
        mapparams.put("employeesTotalNum", employeeScale);//员工数
        mapparams.put("verificationCode", mobile_code);
        Log.v("发送:", url + "--" + mapparams.toString());
        OkHttpUtils.post()
                .params(mapparams)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
    }




    /**
     * json数组转换
     *
     * @param object
     * @return
     * @throws JSONException
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Mirrors toMap for arrays and keeps element order, so index i of the array ends up at index i
     * of the list.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
    /**
     * 判断输入状态
     */

    public void addTextChangedListener() {
        // One watcher serves every field: any edit re-checks whether the button may be enabled.
        TextWatcher watcher = new TextWatcher() {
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
        };
        // All four fields share one watcher, so an edit in any of them re-runs the same check.
        ed_enterprise_name.addTextChangedListener(watcher);
        ed_true_name.addTextChangedListener(watcher);
        ed_enterprise_email.addTextChangedListener(watcher);
        ed_mobile_code.addTextChangedListener(watcher);
        // The checkbox has no text, so its click listener triggers the same check as the fields.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yes_no_lick();
            }
        });
    }
    /**
     * 判断可点击状态
     */
    private void yes_no_lick() {
        // The button is enabled only when code, company name, phone and true name are all
        // non-empty and the agreement box is checked.
        boolean mobile = ed_mobile_code.getText().length() != 0;
        boolean doctor = ed_enterprise_name.getText().length() != 0;
        boolean hospital = ed_enterprise_email.getText().length() != 0;
        boolean sex = checkbox.isChecked();
        boolean UserName = ed_true_name.getText().length() != 0;

        // Only emptiness is checked here; length and phone format are checked when the button is
        // clicked.
        if (mobile && doctor && hospital && sex&&UserName) {
            btn_admin_register.setEnabled(true);
            btn_admin_register.setBackgroundResource(R.drawable.button_lick);
        } else {
            btn_admin_register.setEnabled(false);
            // A disabled button gets its own image, so the look follows the enabled state.
            btn_admin_register.setBackgroundResource(R.mipmap.login_btn_no);
        }
    }


    /**
     * 初始化视图
     */
    private void initView() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

        // All three panels are created and get listeners, but only viewMiddle joins mViewArray, so
        // getPositon returns -1 for the other two.
        viewLeft = new ViewLeft(this);
        viewMiddle = new ViewMiddle(this);
        viewRight = new ViewRight(this);
        // setFilters replaces earlier filters: the company name gets the emoji and Chinese
        // filters, and the true name gets the emoji and SP filters.
        setProhibitEmoji(ed_enterprise_name);
        setProhibitAdmin(ed_true_name);
    }


    /**
     * 禁止表情符用法，可以加到构造上
     */
    private void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this),

                InputCheckUtils.getInputFilterChinese(this)});
    }
    private void setProhibitAdmin(EditText editText) {
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(this),

                InputCheckUtils.getInputFilterProhibitSP(this)});
    }


    /**
     * expandableListView初始化数据
     */
    private void initVaule() {
        // There is one panel and one title, and setValue pairs them by position, so the middle
        // panel is tab 0.
        mViewArray.add(viewMiddle);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("请选择企业类型");
        final int[] location = new int[2];
        // The window coordinates are only logged; nothing else uses them.
        expandTabView.getLocationInWindow(location);
        Log.v("11111111111111x", ":" + location[0] + "y:" + location[1]);

        expandTabView.setValue(mTextArray, mViewArray);
    }

    /**
     * expandableListView点击效果
     */

    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewLeft, showText);
            }
        });
        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(viewMiddle, showText);
            }
        });
        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String showText) {
                onRefresh(viewRight, showText);
            }
        });

    }

    private void onRefresh(View view, String showText) {
        // Closes the open panel before the title changes.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // The title changes only for a panel in mViewArray whose title differs. For viewMiddle,
        // position 0 gets the new text.
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        // Stored even when position is -1, so a pick from viewLeft or viewRight also changes the
        // lookup key.
        showTyep = showText;

        System.out.println("Value = " + submitmap);
        lick = 1;
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference, so only the same panel instance counts as a match.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void unInit() {

    }
    /**
     * 网络请求
     */
    private class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            // Covers transport failures for both requests. The dialog is cancelled so a failed
            // registration does not leave it spinning.
            e.printStackTrace();
            Log.v("公司注册失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(EnterpriseRegisteredAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            shapeLoadingDialog.cancel();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("公司注册通信成功，数据：", response.toString());
            try {
                JSONObject responseObj = new JSONObject(response);
                String message = responseObj.getString("message");
                int retCode = responseObj.getInt("retCode");
                // Read before retCode is checked, so a reply without a data object throws, lands
                // in the catch, shows no toast, and only gets the dialog cancelled.
                JSONObject dataobject = responseObj.getJSONObject("data");
                if (retCode == 200) {
                    // The code request goes out with id 101 and registration with id 100, so the
                    // reply's own id decides how it is handled.
                    if (id == 101) {
                        // Starts a 60000 ms countdown on the code button, which is 60 seconds.
                        CountDownUtil countDownUtil = new CountDownUtil(btn_admin_code);
                        countDownUtil.setCountDownMillis(60000L)
                                .setCountDownColor(R.color.green_9E, R.color.tab_tv_normal)
                                .start();
                    } else {
                        // Closes the screen and then shows the server's state text for a long
                        // duration.
                        String state=dataobject.getString("state");
                        finish();

                        Toast.makeText(EnterpriseRegisteredAC.this, state, Toast.LENGTH_LONG).show();

                    }
                } else if (retCode == 500103){
                    // Code 500103 passes the server's offlineTime to Offline.LoginOffline instead
                    // of showing a message.
                    String offlineTime=dataobject.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);

                }else{
                    // Any other code shows the server's message text.
                    Toast.makeText(EnterpriseRegisteredAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A parse failure is only printed, so the user sees no message.
                e.printStackTrace();
            }
            // Runs after every reply, parsed or not, so the loading dialog never stays open after
            // a response.
            shapeLoadingDialog.cancel();
        }
    }
}
