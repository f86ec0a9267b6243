/*
 * Shows one place's details (name, room and device counts, code, logo and member list) and lets
 * the user edit, invite, copy the code, delete or leave the place, or change its picture. Data
 * comes either from a Scence extra or, when only a placeId is given, from a lookup by code whose
 * reply fills the same views. Every network request goes through MyStringCallback, which picks its
 * branch from the tag copied when the request was sent. Delete and exit take two steps: a type 1
 * request whose successful reply opens a confirmation dialog, then a type 2 request whose success
 * returns RESULT_OK and closes the screen. Results from child screens update the views and set
 * hasUpdate, which the back button and back key report to the caller as RESULT_OK.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.Member;
import com.example.dell.xiaoyu.bean.MemberListBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.Scence;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseNameAC;
import com.example.dell.xiaoyu.ui.Activity.personal.ClipImageActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.EnterpriseiIormationAC;
import com.example.dell.xiaoyu.ui.Activity.personal.RoomManagementAC;
import com.example.dell.xiaoyu.ui.adapter.ScenceMemAdapter;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.GridItemDecoration;
import com.example.dell.xiaoyu.ui.view.CircleImageView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//场所详情
public class ScenceDetailAC extends BaseActivity implements ScenceMemAdapter.OnItemClickListener {

    /**
     * Views bound by ButterKnife from activity_scence_detail; the set hidden for non-owners
     * appears twice, in init and in the tag 4 reply, and both lists must be changed together.
     */
    @BindView(R.id.ll_scence_detail_name)
    LinearLayout llScenceDetailName;
    @BindView(R.id.tv_scence_detail_name)
    TextView tvScenceDetailName;
    @BindView(R.id.ll_scence_detail_location)
    LinearLayout llScenceDetailLocation;
    @BindView(R.id.tv_scence_detail_location)
    TextView tvScenceDetailLocation;
    @BindView(R.id.ll_scence_detail_device)
    LinearLayout llScenceDetailDevice;
    @BindView(R.id.tv_scence_detail_num)
    TextView tvScenceDetailNum;
    @BindView(R.id.ll_scence_detail_code)
    LinearLayout llScenceDetailCode;
    @BindView(R.id.tv_scence_detail_code)
    TextView tvScenceDetailCode;
    @BindView(R.id.ll_scence_detail_qrcode)
    LinearLayout llScenceDetailQrcode;
    @BindView(R.id.scence_detail_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scence_detail_del)
    Button scenceDetailDel;
    @BindView(R.id.scence_detail_exit)
    Button scenceDetailExit;
    @BindView(R.id.btn_scence_detail_invite)
    TextView btnScenceDetailInvite;
    @BindView(R.id.iv_scence_detail_name)
    ImageView ivScenceDetailName;
    @BindView(R.id.re_avator)
    RelativeLayout reAvator;
    @BindView(R.id.iv_scence_avator)
    CircleImageView ivScenceAvator;
    @BindView(R.id.re_avator_line)
    View reAvatorLine;
    @BindView(R.id.scence_detail_line1)
    View line1;
    @BindView(R.id.scence_detail_line2)
    View line2;
    /**
     * Created in initMember; its list is replaced whenever a tag 1 reply carries at least one
     * member.
     */
    private ScenceMemAdapter adapter;
    /**
     * Last member list parsed from a tag 1 reply.
     */
    private MemberListBean data;
    /**
     * Comes from the intent extra, or is parsed from the familyInfo string of a tag 4 reply.
     */
    private Scence scence;
    /**
     * User id of the place owner; compared with the inherited user_id to pick the owner or member
     * layout and to limit which members can be opened.
     */
    private String owner;
    /**
     * Family id, sent only to the name editor.
     */
    private long id;
    /**
     * Name shown in the header; it is updated from the name editor's result so the editor reopens
     * with the current value.
     */
    private String enterpriseName;
    /**
     * Tells the shared callback which request it is answering: 1 members, 2 delete, 3 exit, 4 info
     * by code. Every request uses id 100, so this field is the only thing that tells replies
     * apart. Each callback copies it when created, so a reply takes the branch of its own request.
     */
    private int tag;
    /**
     * Type of the last delete or exit request: 1 for the first step, 2 for the confirmed step.
     * Unlike tag it is not copied into the callback, so the reply reads the value held when it
     * arrives.
     */
    private int TAG;
    /**
     * Family code used as the key in every request and passed to every child screen; it must be
     * set before any request is sent.
     */
    private String code;
    /**
     * Starts true and is cleared once the owner differs from the current user; only the name row
     * checks it, because that row stays visible to members.
     */
    private boolean isMaster = true;
    private String logo;
    /**
     * Set when a child screen or the crop step reports a change; leaving the screen then returns
     * RESULT_OK so the caller can reload.
     */
    private boolean hasUpdate;

    @Override
    protected int getLayout() {
        return R.layout.activity_scence_detail;
    }

    @Override
    protected void init() {
        // The extra is read under the key scence_name; a missing Scence sends control to the
        // placeId branch.
        scence = (Scence) getIntent().getExtras().get("scence_name");
        if (scence != null) {
            initScence();
            owner = scence.getFamily_owner();
            // A user who is not the owner, for example user_id "7" with owner "9", loses the room,
            // device, delete, invite, rename icon and avatar rows and gets the exit button
            // instead. A null owner also counts as not the owner.
            if (!user_id.equals(owner)) {
                isMaster = false;
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                llScenceDetailLocation.setVisibility(View.GONE);
                llScenceDetailDevice.setVisibility(View.GONE);
                scenceDetailExit.setVisibility(View.VISIBLE);
                scenceDetailDel.setVisibility(View.GONE);
                btnScenceDetailInvite.setVisibility(View.GONE);
                ivScenceDetailName.setVisibility(View.GONE);
                reAvator.setVisibility(View.GONE);
                reAvatorLine.setVisibility(View.GONE);
            }
            // Runs after initScence because getFamilyMember sends the code that initScence stores.
            initMember();
        } else {
            String placeId = getIntent().getStringExtra("placeId");
            // With neither a Scence nor a placeId extra, no request is made and the screen keeps
            // its layout defaults.
            if (placeId != null) {
                code = placeId;
                getFamilyInfo();
            }
        }
    }

    private void initScence() {
        // Also copied into the inherited scence_id field.
        code = scence.getFamily_code();
        scence_id = code;
        enterpriseName = scence.getFamily_name();
        tvScenceDetailName.setText(scence.getFamily_name());
        // Counts are shown with a unit suffix, so a location_count of 3 becomes "3个".
        tvScenceDetailLocation.setText(String.format("%s个", scence.getLocation_count()));
        tvScenceDetailNum.setText(String.format("%s个", scence.getDevice_count()));
        tvScenceDetailCode.setText(code);
        id = scence.getFamily_id();
        logo = scence.getLogo();
        // Memory and disk caches are both skipped, so each load fetches the logo again, and a new
        // image behind the same URL is shown; the place icon stands in while loading and on
        // failure.
        Glide.with(this).load(logo).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .placeholder(R.drawable.item_scence).error(R.drawable.item_scence)).into(ivScenceAvator);

    }

    private void initMember() {
        // Vertical list with a one-column divider; the adapter reports member taps to
        // click(Member) on this activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        GridItemDecoration decoration = new GridItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new ScenceMemAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // Requests the members only after the adapter exists, because the tag 1 reply writes into
        // it.
        getFamilyMember();
    }

    private void getFamilyMember() {
        // Must be set before the callback is constructed, since the callback copies tag in its
        // field initializer.
        tag = 1;
        Map<String, String> params = new HashMap<>();
        params.put("familyCode", code);
        // NetField.ENTERPRISE is a format string; the endpoint path is inserted into its
        // placeholder.
        String url = String.format(NetField.ENTERPRISE, "userFamily/findUsersFamilyByFamilyCode");
        // The session token travels in the loginToken header, taken from the inherited
        // equipment_id.
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback());
    }

    //通过场所码获取场所信息
    private void getFamilyInfo() {
        // Lookup used when only a code is known; the reply fills in the whole Scence and then
        // loads members.
        tag = 4;
        Map<String, String> params = new HashMap<>();
        params.put("familyCode", code);
        String url = String.format(NetField.ENTERPRISE, "userFamily/findFamilyInfoByCode");
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * Single reply handler for all four requests; success replies are parsed a second time
     * according to the copied tag.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Example: getFamilyMember sets tag 1 and the user taps delete (tag 2) before the member
         * list arrives; this copy still holds 1, so that reply updates the list instead of opening
         * the delete dialog.
         */
        private final int tag = ScenceDetailAC.this.tag;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures only log and show a toast; no field is reset, so a delete or exit flow just
            // stops at its current step.
            e.printStackTrace();
            Log.v("部门人员，失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(ScenceDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("部门人员，成功返回值=", response);
            // The common envelope is read first for retCode and message; the full body is parsed
            // again inside each branch.
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            try {
                if (baseReponse.getRetCode() == 200) {
                    // All branches below rely on the tag copied when this request was sent.
                    if (tag == 1) {
                        data = GsonUtil.GsonToBean(response, MemberListBean.class);
                        // A null or empty list leaves the adapter untouched, so any list already
                        // shown stays on screen.
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.update(data.getData());
                        }
                    } else if (tag == 2) {
                        // TAG 1 means the server accepted the first step; only then is the user
                        // asked to confirm.
                        if (TAG == 1) {
                            //弹框
                            FingerDialog fingerDialog = new FingerDialog(ScenceDetailAC.this, "提示", "是否确定删除该场所？", false) {
                                @Override
                                public void ok() {
                                    // Sends the confirmed request; it sets tag and TAG to 2 before
                                    // its own callback is built, so that reply takes the finishing
                                    // branch.
                                    delScence(2);
                                    this.dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    // Closing the dialog sends nothing, so the place stays as it
                                    // is.
                                    super.cancel();
                                }
                            };
                            fingerDialog.show();
                        } else if (TAG == 2) {
                            // RESULT_OK lets the caller refresh its list after the place is gone.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (tag == 3) {
                        if (TAG == 1) {
                            //弹框
                            FingerDialog fingerDialog = new FingerDialog(ScenceDetailAC.this, "提示", "是否确定退出该场所？", false) {
                                @Override
                                public void ok() {
                                    // Confirmed exit; it sets tag 3 and TAG 2, so its reply closes
                                    // the screen.
                                    ExitScence(2);
                                    this.dismiss();
                                }

                                @Override
                                public void cancel1() {
                                    super.cancel();
                                }
                            };
                            fingerDialog.show();
                        } else if (TAG == 2) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else if (tag == 4) {
                        // The place sits in data.familyInfo as a JSON string, so it is pulled out
                        // with org.json and then mapped to Scence with Gson. A missing key throws
                        // JSONException, which the outer catch only prints.
                        JSONObject object_data = new JSONObject(response);
                        JSONObject data = object_data.getJSONObject("data");
                        String info = data.getString("familyInfo");
                        scence = GsonUtil.GsonToBean(info, Scence.class);
                        owner = scence.getFamily_owner();
                        // Same owner check as in init, applied here because this path has no
                        // Scence until the reply arrives.
                        if (!user_id.equals(owner)) {
                            isMaster = false;
                            line1.setVisibility(View.GONE);
                            line2.setVisibility(View.GONE);
                            llScenceDetailLocation.setVisibility(View.GONE);
                            llScenceDetailDevice.setVisibility(View.GONE);
                            scenceDetailExit.setVisibility(View.VISIBLE);
                            scenceDetailDel.setVisibility(View.GONE);
                            btnScenceDetailInvite.setVisibility(View.GONE);
                            ivScenceDetailName.setVisibility(View.GONE);
                            reAvator.setVisibility(View.GONE);
                            reAvatorLine.setVisibility(View.GONE);
                        }
                        // initScence must run first, since it sets the code that initMember's
                        // request sends.
                        initScence();
                        initMember();
                    }
                } else if (baseReponse.getRetCode() == 500103) {
                    try {
                        JSONObject object_data = new JSONObject(response);
                        JSONObject data = null;
                        data = object_data.getJSONObject("data");
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(ScenceDetailAC.this, offlineTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Delete and exit failures appear in a dialog that needs a tap to close;
                    // failures of the other requests get a short toast.
                    if (tag == 2 || tag == 3) {
                        ConformDialog conformDialog = new ConformDialog(ScenceDetailAC.this, "提示", baseReponse.getMessage()) {
                            @Override
                            public void ok() {
                                this.dismiss();
                            }
                        };
                        conformDialog.show();
                    } else {
                        Toast.makeText(ScenceDetailAC.this, baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void unInit() {

    }

    /**
     * Rows hidden for non-owners cannot be tapped, so invite, rooms, delete and avatar are
     * reachable only by the owner.
     */
    @OnClick({R.id.scence_detail_back, R.id.btn_scence_detail_invite, R.id.ll_scence_detail_name,
            R.id.ll_scence_detail_location, R.id.tv_scence_detail_copy,
            R.id.ll_scence_detail_qrcode, R.id.scence_detail_del, R.id.scence_detail_exit,
            R.id.scence_detail_qrcode, R.id.re_avator})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.scence_detail_back:
                // Same exit rule as the hardware back key in onKeyDown.
                if (hasUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.ll_scence_detail_name:
                if (!isMaster)
                    return;
                intent = new Intent(this, EnterpriseNameAC.class);
                intent.putExtra("enterprise_name", enterpriseName);
                intent.putExtra("enterprise_code", code);
                intent.putExtra("id", id);
                // Request code 1 brings back the new name in onActivityResult.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.btn_scence_detail_invite:
                intent = new Intent(this, InviteAC2.class);
                intent.putExtra("familyCode", code);
                // Request code 4: a successful invite reloads the member list.
                this.startActivityForResult(intent, 4);
                break;
            case R.id.ll_scence_detail_location:
                intent = new Intent(this, RoomManagementAC.class);
                intent.putExtra("companyCode", code);
                // Request code 2 brings back the new room count under the num key.
                this.startActivityForResult(intent, 2);
                break;
            case R.id.tv_scence_detail_copy:
                copy(code, this);
                break;
            case R.id.scence_detail_qrcode:
                intent = new Intent(this, EnterpriseiIormationAC.class);
                intent.putExtra("code", code);
                startActivity(intent);
                break;
            case R.id.scence_detail_del:
                // First step only; the confirmation dialog appears once the server answers this
                // type 1 request with success.
                delScence(1);
                break;
            case R.id.scence_detail_exit:
                // First step of leaving, confirmed the same way as deletion.
                ExitScence(1);
                break;
            case R.id.re_avator:
                camera = 3;
                // Opens the camera or gallery chooser; the picked image goes through cropping
                // before it is shown.
                uploadHeadImage();
                break;
        }
    }

    //退出场所
    private void ExitScence(int i) {
        // Sent as a POST with the code under placeCode, while the other requests use GET with
        // familyCode.
        tag = 3;
        TAG = i;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("placeCode", code);
        // Type 1 is the pre-check and type 2 the confirmed action; the reply branch reads TAG to
        // tell them apart.
        params.put("type", String.valueOf(i));
        String url = String.format(NetField.ENTERPRISE, "user/outOfBusinessForBle");
        OkHttpUtils.post().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //删除场所
    private void delScence(int i) {
        // Same two-step pattern as ExitScence, using the delete endpoint.
        tag = 2;
        TAG = i;
        Map<String, String> params = new HashMap<>();
        params.put("userId", user_id);
        params.put("familyCode", code);
        params.put("type", String.valueOf(i));
        String url = String.format(NetField.ENTERPRISE, "userFamily/deleteFamilyByFamilyCode");
        OkHttpUtils.get().params(params)
                .addHeader("loginToken", equipment_id)
                .url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + params.toString());
    }

    //复制
    private void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is trimmed first, so surrounding spaces are not copied.
        cmb.setText(content.trim());
        ToastUtils.show(context, "已复制");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("返回", requestCode + "...");
        // Codes 1 to 4 come from the detail screens and 100 to 102 from the avatar flow; each
        // accepted result sets hasUpdate.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The name editor returns the new name under the name key.
                    enterpriseName = bundle.getString("name");
                    tvScenceDetailName.setText(enterpriseName);
                    hasUpdate = true;
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle1 = data.getExtras();
                    // The extra is read as an Object and unboxed to int, then shown with the unit
                    // suffix.
                    int num = (int) bundle1.get("num");
                    tvScenceDetailLocation.setText(String.format("%s个", num));
                    hasUpdate = true;
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Request code 3 comes from the member detail screen; a change there reloads
                    // the member list.
                    getFamilyMember();
                    hasUpdate = true;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    getFamilyMember();
                    hasUpdate = true;
                }
                break;
            case REQUEST_CAPTURE://调用相机返回
                if (resultCode == RESULT_OK) {
                    // tempFile is set by gotoCamera() and kept across recreation through the saved
                    // instance state.
                    gotoClipActivity(Uri.fromFile(tempFile), REQUEST_CAPTURE);
                }
                break;
            case REQUEST_PICK:  //调用相册返回
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in the result data.
                    Uri uri = data.getData();
                    gotoClipActivity(uri, REQUEST_PICK);
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切圖片返回

                if (resultCode == RESULT_OK) {

                    // ClipImageActivity returns the cropped image's URI; without one, nothing
                    // changes.
                    final Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    Log.v("路径2", uri.getPath());
                    // The URI is turned into a file path, decoded and shown in the avatar view;
                    // this class only displays the result.
                    String imagePath = FileUtil.getRealFilePathFromUri(getApplicationContext(), uri);
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    ivScenceAvator.setImageBitmap(bm);
                    hasUpdate = true;
                }

                break;
        }
    }

    @Override
    public void click(Member member) {
        //场所主可以点击任意成员，其他成员只能点击自己或场所主
        if (!user_id.equals(owner)) {
            if (member.getUser_id().equals(user_id) || member.getUser_id().equals(owner)) {
                Intent intent = new Intent(this, EmployeeInformationAC2.class);
                Bundle bundle = new Bundle();
                bundle.putString("tv_name", member.getUsername());
                bundle.putString("lick_id", member.getUser_id());
                // Prefixing an empty string turns family_code into text whatever its type.
                bundle.putString("FamilyCode", "" + member.getFamily_code());
                bundle.putString("tv_phone", member.getMobile_phone());
                bundle.putString("user_img", member.getUser_head_img());
                bundle.putString("owner", owner);
                bundle.putInt("role_code", member.getRole_code());
                bundle.putSerializable("deviceList", member.getDeviceEquipmentBindList());
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        } else {
            Intent intent = new Intent(this, EmployeeInformationAC2.class);
            Bundle bundle = new Bundle();
            bundle.putString("tv_name", member.getUsername());
            bundle.putString("lick_id", member.getUser_id());
            bundle.putString("FamilyCode", "" + member.getFamily_code());
            bundle.putString("tv_phone", member.getMobile_phone());
            bundle.putString("user_img", member.getUser_head_img());
            bundle.putString("owner", owner);
            bundle.putInt("role_code", member.getRole_code());
            bundle.putSerializable("deviceList", member.getDeviceEquipmentBindList());
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
        }
    }

    //通过监听拦截返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (hasUpdate) {
                    setResult(RESULT_OK);
                }
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request codes for the avatar flow: capture and pick each lead to a crop, and the crop result
     * updates the view. They do not overlap codes 1 to 4.
     */
    private static final int REQUEST_CAPTURE = 100;
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP_PHOTO = 102;
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    /**
     * Target file for the camera; it must survive until the REQUEST_CAPTURE result comes back.
     */
    private File tempFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera app is in front; saving the path lets the
        // result handler still find the photo.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is absent when no camera photo was started, so tempFile stays null in that case.
        String path = savedInstanceState.getString("tempFile");
        if (path != null) {
            tempFile = new File(path);
        }
    }

    private void uploadHeadImage() {
        // Shows a bottom sheet with camera, gallery and cancel choices and dims the screen to half
        // opacity while it is open.
        View view = LayoutInflater.from(this).inflate(R.layout.head_choose, null);
        TextView btnCamera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btnPhoto = (TextView) view.findViewById(R.id.btn_photo);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        final PopupWindow window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touches lets a tap outside the sheet
        // dismiss it.
        window.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        window.setOutsideTouchable(true);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //设置屏幕透明度
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // Every way of closing the sheet, including the outside tap, restores full opacity here.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE; the reason is shown
                // before asking, permanently denied permissions send the user to settings, and the
                // camera opens only when all are granted.
                PermissionX.init(ScenceDetailAC.this)
                        .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                scope.showRequestReasonDialog(deniedList, "用于修改头像，物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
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
                                if (allGranted) {
                                    gotoCamera();
                                }
                            }
                        });
                // The sheet closes right away, whatever the permission outcome.
                window.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only READ_EXTERNAL_STORAGE is asked for, and without explainReasonBeforeRequest
                // the reason dialog can only follow a denial.
                PermissionX.init(ScenceDetailAC.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                scope.showRequestReasonDialog(deniedList, "用于修改头像，物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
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
                                if (allGranted) {
                                    gotoPhoto();
                                }
                            }
                        });
                window.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    //去图库
    private void gotoPhoto() {
        Log.d("evan", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick intent is wrapped in a chooser so the user can pick the gallery app; the result
        // arrives as REQUEST_PICK.
        startActivityForResult(Intent.createChooser(intent,
                "请选择图片"), REQUEST_PICK);
    }

    //去相机
    private void gotoCamera() {
        Log.d("evan", "*****************打开相机********************" + Build.VERSION.SDK_INT + ":24");
        //创建拍照存储的图片文件
        String storageDir = getExternalFilesDir(null).getAbsolutePath() + "/photos";
        File file = new File(storageDir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The current time in milliseconds gives each capture its own file name.
        String fileName = System.currentTimeMillis() + ".jpeg";
        tempFile = new File(storageDir, fileName);
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI with a write grant is used; its authority must match the
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri imageUri = FileProvider.getUriForFile(ScenceDetailAC.this, "com.example.dell.xiaoyu.fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            //指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        // The result returns as REQUEST_CAPTURE and is read from tempFile.
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public void gotoClipActivity(Uri uri, int CROP) {
        // A null URI, for example a gallery result without data, ends the flow quietly.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        // The crop screen gets type 1 and the source request code under the code key, and the
        // chosen image as the intent data.
        intent.putExtra("type", 1);
        intent.putExtra("code", CROP);
        intent.setData(uri);

        // Its result is handled in the REQUEST_CROP_PHOTO case of onActivityResult.
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

}
