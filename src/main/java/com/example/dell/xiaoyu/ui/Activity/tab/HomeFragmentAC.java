/*
 * Runs the home screen: four tab fragments swap inside fragment_tab under the JYTabLayout, and a
 * center button opens a publish dialog. The fragments are created once in init and are then shown
 * or hidden through switchFragment, with currentFragment tracking the visible one. Adding an
 * enterprise goes from the dialog to a bottom popup, then either to a QR scan, whose result comes
 * back through onActivityResult, or to a code-entry screen. A valid scanned code is sent to the
 * server. The shared MyStringCallback uses the TAG field to tell which request a reply belongs to.
 */
package com.example.dell.xiaoyu.ui.Activity.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DeviceUtils;
import com.example.dell.xiaoyu.tools.JYPublishDialog;
import com.example.dell.xiaoyu.tools.JYTabLayout;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.Login.EnterpriseRegisteredAC;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseCodeAC;
import com.example.dell.xiaoyu.ui.Activity.personal.JoinEnterpriseAC;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.Fragment.DeviceNewFragment;
import com.example.dell.xiaoyu.ui.Fragment.MallFragment;
import com.example.dell.xiaoyu.ui.Fragment.MyFragment;
import com.example.dell.xiaoyu.ui.Fragment.NewMessageFragment;
import com.example.dell.xiaoyu.ui.other.CheckPermissionUtils;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 4个主要tab的界面
 */
public class HomeFragmentAC extends BaseActivity {
    private DeviceNewFragment deviceNewFragment;
    private MallFragment mallFragment;
    private NewMessageFragment myMessageFragment;
    private MyFragment myFragment;
    private JYPublishDialog JYPublishDialog;
    /**
     * Tracks the visible fragment so switchFragment can hide it before showing the next; onCreate
     * replaces this placeholder with the first real tab.
     */
    private Fragment currentFragment = new Fragment();
    private Context context;
    private int REQUEST_CODE = 111;
    private static final int REQ_CODE = 1028;
    /**
     * Last scanned QR text, set in onActivityResult, sent by GETEnterpriseCodeAC and passed on by
     * the callback as the company code.
     */
    private String result;
    /**
     * Tells MyStringCallback which request it is answering: 1 for the review-status query, 2 for
     * the company lookup. Each request method sets it just before sending.
     */
    private int TAG ;

    @BindView(R.id.tab)
    JYTabLayout tab;

    @Override
    protected int getLayout() {
        return R.layout.home_ac;
    }

    @Override
    protected void init() {
        context = this;
        deviceNewFragment = new DeviceNewFragment();//设备 01
        mallFragment = new MallFragment();//商城 02
        myMessageFragment = new NewMessageFragment();//消息 03
        myFragment = new MyFragment();//我的 04
        JYPublishDialog = new JYPublishDialog(this);//发布弹窗

        // equipment_id is a superclass field and is sent as the loginToken header on both server
        // requests below.
        equipment_id = DeviceUtils.getUniqueId(context);

    }

    @Override
    protected void unInit() {

    }


    /**
     * Builds but does not commit the transaction, so callers must call commit. A fragment not yet
     * added is added with its class name as tag; otherwise it is only shown. In both cases the
     * previous fragment is hidden rather than removed, so its state survives. Tapping the tab
     * already shown hides and then shows the same fragment, so it stays visible.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {// 尚未加入,隐藏当前的Fragment并加入目标
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_tab, targetFragment, targetFragment.getClass().getName());
        } else {// 隐藏当前的Fragment,显示下一个
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Set before the commit runs, so the next switch hides this fragment even while the
        // transaction is still pending.
        currentFragment = targetFragment;
        return transaction;
    }

    //通知消息跳转需要，根据type的内容取到相应内容
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("多大撒a",tab.getCurrentPosition() +"----------");

        Bundle extra = getIntent().getExtras();
        String type;
        // Any extras at all open the message tab (position 2); with no extras the device tab
        // (position 0) is shown.
        if (extra != null) {
            // Once this commit executes the fragment counts as added, so later taps on its tab
            // only hide and show it.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tab, myMessageFragment).commit();
            currentFragment = myMessageFragment;

            type = extra.getString("type");
            Log.v("type--------",String.valueOf(type));
            tab.setCurrentTab(2);
            // Constant.type is static, so the value outlives this activity; a null type leaves any
            // earlier value in place.
            if (type != null) {
                Constant.type = type;
            }
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tab, deviceNewFragment).commit();
            currentFragment = deviceNewFragment;
            tab.setCurrentTab(0);
        }

        tab.setOnTabLayoutClickLintener(new JYTabLayout.OnTabLayoutClickLintener() {
            @Override
            public void onTabClick(int position) {
                // Positions match the fragments created in init: 0 device, 1 mall, 2 message, 3
                // my. Any other position only logs.
                if (position == 0) {
                    switchFragment(deviceNewFragment).commit();
                } else if (position == 1) {
                    switchFragment(mallFragment).commit();
                } else if (position == 2) {
                    switchFragment(myMessageFragment).commit();
                } else if (position == 3) {
                    switchFragment(myFragment).commit();
                }
                Log.v("我带点了", position + "");
            }

            @Override
            public void onTabCenterClick() {
                JYPublishDialog.show();
                // The listener is set again on every center tap, replacing the previous one; only
                // the two enterprise buttons do more than log.
                JYPublishDialog.setOnDialogButtonClickListener(new JYPublishDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onPublishStock() {
                        Log.v("个人设备", "...");
                    }

                    @Override
                    public void onPublishDemand() {
                        Log.v("企业设备", "...");
                    }

                    @Override
                    public void onCreateEnterprise() {
                        Log.v("创建企业", "...");
                        Intent intent = new Intent(context, EnterpriseRegisteredAC.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onAddEnterprise() {
                        Log.v("添加企业", "...");
                        AddEnterprise();

                    }
                });

            }
        });

    }

    //添加企业的弹出框
    private void AddEnterprise() {
        final View view = LayoutInflater.from(this).inflate(R.layout.enterprise_choose, null);
        TextView btn_scan_enterprise, btn_write_enterprise, btn_cancel_enterprise;
        btn_scan_enterprise = (TextView) view.findViewById(R.id.btn_scan_enterprise);
        btn_write_enterprise = (TextView) view.findViewById(R.id.btn_write_enterprise);
        btn_cancel_enterprise = (TextView) view.findViewById(R.id.btn_cancel_enterprise);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击弹窗外部消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        View parent = LayoutInflater.from(this).inflate(R.layout.personal_center_ac, null);

        // 显示PopupWindow
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to half opacity while the popup is open. onDismiss sets the
        // same params object back to 1, so every way of closing the popup, an outside tap
        // included, undoes the dimming.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        //扫码添加企业
        btn_scan_enterprise.setOnClickListener(new View.OnClickListener() {//扫码添加企业
            @Override
            public void onClick(View v) {
                Offline.CumulativeFrequency(context, 4);
                // checkPermission returns the permissions still missing, and an empty array lets
                // the scanner start with REQ_CODE. Otherwise the permissions are requested with
                // code 120 and no scanner opens on this tap.
                String[] per = CheckPermissionUtils.checkPermission(HomeFragmentAC.this);
                if (per.length == 0) {
                    Intent intent = new Intent(HomeFragmentAC.this, CaptureActivity.class);
                    startActivityForResult(intent, REQ_CODE);
                } else {
                    ActivityCompat.requestPermissions(HomeFragmentAC.this, per, 120);
                }
                // Runs in both branches, which also restores the window alpha.
                popupWindow.dismiss();
            }
        });

        //填写企业编号
        btn_write_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeFragmentAC.this, EnterpriseCodeAC.class);
                startActivity(intent);
                popupWindow.dismiss();

            }
        });

        //取消添加
        btn_cancel_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and a null Intent go straight to super.
        if (requestCode == REQ_CODE && data != null) {

            Bundle bundle = data.getExtras();

            // An Intent without extras returns here, so super.onActivityResult is skipped in this
            // case.
            if (bundle == null) {
                return;
            }

            result = data.getStringExtra("qrcode_result");
            Log.v("扫码结果:", result);
            // A company code must be exactly 18 characters and begin with CP, for example CP
            // followed by 16 more characters. A 17-character code, or one starting with lowercase
            // cp, gets the toast instead.
            if (result.length() == 18 && result.substring(0, 2).equals("CP")) {
                GETEnterpriseCodeAC();//查询该企业是否存在接口
            } else {
                Toast.makeText(this, "请扫描正确的企业二维码", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        //back键不退出activity,回到桌面
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // super.onBackPressed is never called, so the activity is not finished and keeps its
        // fragments when the app is reopened.
        context.startActivity(intent);

    }

    //用户审核状态接口
    private void UserUntreated() {
        // With TAG 1, a 200 reply passes data.status to tab.onStatusChange; user_id is a
        // superclass field.
        TAG = 1;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        final String url = String.format(NetField.ENTERPRISE, "companyApply/isUCAChecked?");

        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /*
 *扫码得到企业编号后，查询该编号的企业是否存在
 */
    private void GETEnterpriseCodeAC() {
        // With TAG 2, a 200 reply opens the join screen and any other code shows the server
        // message.
        TAG = 2;
        Map<String, String> params = new HashMap<>();
        params.put("companyCode", result);
        final String url = String.format(NetField.ENTERPRISE, "company/decideUserCompanyExist?");

        // Both requests use id 100, so the callback cannot tell them apart by id and relies on TAG
        // instead.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }


    /**
     * Every reply is parsed as JSON with message, retCode and data. If one is missing or data is
     * not an object, the exception is caught and only printed, so the user sees nothing.
     */
    private class MyStringCallback extends com.zhy.http.okhttp.callback.StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("查询企业编码失败，失败返回值--", call.toString() + "++++" + e.toString());
            // Any network failure shows the same toast, whichever request failed.
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("查询企业编码成功，数据--：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                int retCode = jsonObject.getInt("retCode");
                JSONObject data = jsonObject.getJSONObject("data");
                // Only retCode 200 acts. For the company lookup, other codes show the server message.
                if (retCode == 200) {
                    if (TAG == 1) {
                        status = data.getString("status");
                        tab.onStatusChange(status);
                    }else if(TAG==2){
                        // JoinEnterpriseAC receives the company name from the server, the scanned
                        // code as coding, and type 1.
                        String companyName = data.getString("companyName");
                                    Intent intent = new Intent(HomeFragmentAC.this, JoinEnterpriseAC.class);
                                    intent.putExtra("companyName",companyName);
                                    intent.putExtra("coding",result);
                                    intent.putExtra("type",1);
                                    startActivity(intent);
                    }
                } else if (TAG == 2) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

}
