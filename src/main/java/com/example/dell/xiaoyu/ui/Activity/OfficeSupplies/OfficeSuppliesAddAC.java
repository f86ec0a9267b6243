/*
 * Collects the fields of a new office-supplies item and posts them, with an optional picture, as
 * one form request to the enterprise "placeItem/addNewItem" endpoint. The picture can come from
 * the scan screen as a camera photo, an album file or a barcode lookup. A photo can also go
 * through a token-then-classify chain whose keywords fill the name field from a popup. The
 * recognition and barcode replies share MyStringCallback2, which picks its parsing branch from the
 * TAG field, so each of those requests sets TAG before it is sent. The string fields (type_id,
 * location_id, num_state, overdue_state, the two dates) and tempFile are read by post() and
 * checkData() and reset by restore() and clear().
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.BarCodeBean;
import com.example.dell.xiaoyu.bean.BarCodeInfo;
import com.example.dell.xiaoyu.bean.ImageCognitonBeam;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItemType;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.article.ScanAndTakePicAC;
import com.example.dell.xiaoyu.ui.adapter.ItemResultAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.Base64Util;
import com.example.dell.xiaoyu.ui.other.BitmapUtil;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficeSuppliesAddAC extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the type picker's and the location picker's
     * results apart.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_LOC= 2;

    /**
     * Starts false and nothing in this class sets it, so the post button always reaches post() and
     * MyStringCallback always takes its add branch.
     */
    private boolean isUpdate = false;
    /**
     * Set after a successful save; the back button then returns RESULT_OK to the caller even if
     * the user stayed to add more items.
     */
    private boolean isAdded = false;


    @BindView(R.id.supplies_add_post)
    Button btnFeedback;

    @BindView(R.id.iv_supplies_add)
    ImageView ivArticleAdd;
    @BindView(R.id.iv_supplies_update)
    ImageView ivArticleUpdate;
    @BindView(R.id.iv_supplies_del)
    ImageView ivPicDel;

    @BindView(R.id.tv_supplies_type)
    TextView tvArticleType;
    @BindView(R.id.ed_supplies_add)
    EditText edArticleAdd;
    @BindView(R.id.ed_supplies_unit)
    EditText edArticleUnit;
    @BindView(R.id.ed_supplies_spec)
    EditText edArticleSpec;
    @BindView(R.id.tv_supplies_loc)
    TextView tvArticleLoc;
    @BindView(R.id.tv_supplies_num)
    TextView tvArticleNum;
    @BindView(R.id.ed_supplies_warn_num)
    EditText edArticleWarnNum;
    @BindView(R.id.ed_supplies_price)
    EditText edPrice;

    @BindView(R.id.tv_supplies_over_date)
    TextView tvArticleOverDate;


    @BindView(R.id.tv_supplies_remain_date)
    TextView tvArticleRemainDate;

    @BindView(R.id.ed_supplies_remark)
    EditText edArticleRemark;
    @BindView(R.id.tv_supplies_num_add)
    TextView tvArticleNumAdd;
    @BindView(R.id.tv_supplies_num_minus)
    TextView tvArticleNumMinus;

    @BindView(R.id.ll_supplies_warn_num)
    LinearLayout llArticleWarnNum;
    @BindView(R.id.ll_supplies_remain_date)
    LinearLayout llArticleRemainDate;

    @BindView(R.id.sw_supplies_warn)
    Switch swArticleWarn;
    @BindView(R.id.sw_supplies_over_warn)
    Switch swArticleOverWarn;

    @BindView(R.id.supplies_add_back)
    ImageButton suppliesListBack;

    @BindView(R.id.titlebar)
    TextView titlebar;

    @BindView(R.id.supplies_add_scroll)
    ScrollView scrollView;

    @BindView(R.id.date_line)
    View date_line;
    @BindView(R.id.warn_line)
    View warn_line;



    /**
     * Pixel size of the current picture, written by each picture path (photo, album, barcode
     * image).
     */
    private int width,height;
    /**
     * Picture attached to the upload and read for image recognition; null means no picture, and
     * post() then sends a plain form without a file part.
     */
    private File tempFile;
    /**
     * True when tempFile is the user's own album file, which stops the post-save cleanup from
     * deleting it.
     */
    private boolean isAlbumFile;
    private Article supplies;

    /**
     * Dates as yyyy-MM-dd strings from the date pickers; null until chosen, and post() omits a
     * null date from the request.
     */
    private String overdue_date,overdue_warn_date;
    private String type_id;
    private String num,num_warn;
    private String unit,spec;
    private String placeCode;
    private String remark;

    private DatePickDialog dialog;

    private LoadingDialog loadingDialog;
    /**
     * Selects how MyStringCallback2 parses a reply: 1 token reply, 2 classification result, 3
     * barcode lookup.
     */
    private int TAG;

    private static final int REQUEST_SCAN_PHOTO = 101;


    //百度AI智能
    private String authHost = "https://aip.baidubce.com/oauth/2.0/token";//Token
    /**
     * The access token from the token reply is appended directly after "access_token=".
     */
    private String newUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general?access_token=";

    /**
     * Credentials sent as query parameters with every barcode lookup in getBarInfo.
     */
    private final String app_id = "YOUR_MXNZP_APP_ID";
    private final String app_secret = "YOUR_MXNZP_APP_SECRET";

    /**
     * Holds the classification keywords shown in the popup; cleared before each new result is
     * added.
     */
    ArrayList<ImageCognitonBeam> list = new ArrayList<>();

    /**
     * Default location id, matching the default location label that restore() puts back.
     */
    private String location_id = "1";
    /**
     * Flags sent as numWarnStatus and overdueWarnStatus: "1" when the matching switch is on, "0"
     * otherwise; checkData only demands the extra field when the flag is "1".
     */
    private String num_state = "0";
    private String overdue_state = "0";
    /**
     * Overwritten by the price field's text in post() before checkData checks it for emptiness.
     */
    private String totalPrice = "0";


    @Override
    protected int getLayout() {
        return R.layout.activity_offcie_supplies_add;
    }

    @Override
    protected void init() {
        // A type passed in by the launching screen preselects the category; without it type_id
        // stays null and post() leaves typeId out of the request.
        PlaceItemType placeItemType = (PlaceItemType) getIntent().getSerializableExtra("type");
        if (placeItemType != null){
            String id = placeItemType.getId();
            String type_name = placeItemType.getType_name();
            this.type_id = id;
            tvArticleType.setText(type_name);
        }
        // placeCode is forwarded to both pickers and sent as a request parameter.
        placeCode = getIntent().getStringExtra("placeCode");

        loadingDialog = new LoadingDialog(this, "加载中");

        // The name field gets the emoji filter plus the article filter; the remark gets only the
        // emoji filter.
        setProhibitEmoji(edArticleAdd);
        setProhibitEmoji2(edArticleRemark);

        initListener();
    }
    /**
     * setFilters replaces the field's whole filter array, so any length filter declared in the
     * layout no longer applies to this field.
     */
    public  void setProhibitEmoji(EditText ed){
        InputFilter[] filters = {InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitArticle(this)};
        ed.setFilters(filters);
    }
    public  void setProhibitEmoji2(EditText ed){
        InputFilter[] filters = {InputCheckUtils.getInputFilterProhibitEmoji(this)};
        ed.setFilters(filters);
    }

    private void initListener() {
        edArticleAdd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The post button is enabled whenever the name has at least one character; a name
                // of only spaces still enables it and is rejected later by isBlankString.
                if (edArticleAdd.getText().length() >=1){
                    btnFeedback.setEnabled(true);
                }else {
                    btnFeedback.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        swArticleWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed() is true only for a user touch, so setChecked calls from restore()
                // skip this block; restore() therefore resets views and flags itself.
                if (buttonView.isPressed()){
                    clearFocus();
                    if (isChecked ){
                        llArticleWarnNum.setVisibility(View.VISIBLE);
                        warn_line.setVisibility(View.VISIBLE);
                        num_state = "1";
                    }else {
                        llArticleWarnNum.setVisibility(View.GONE);
                        warn_line.setVisibility(View.GONE);
                        num_state = "0";
                        // Both the field and num_warn are emptied because post() re-reads the
                        // field, so a hidden old value would otherwise be sent as numWarn.
                        num_warn = "";
                        edArticleWarnNum.setText("");
                    }
                }
            }
        });
        swArticleOverWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()){
                    clearFocus();
                    if (isChecked ){
                        llArticleRemainDate.setVisibility(View.VISIBLE);
                        date_line.setVisibility(View.VISIBLE);
                        overdue_state = "1";
                    }else {
                        llArticleRemainDate.setVisibility(View.GONE);
                        date_line.setVisibility(View.GONE);
                        overdue_state = "0";
                        // Nulling the date makes post() omit overdueWarnDate, and the label goes
                        // back to its "select" text.
                        overdue_warn_date = null;
                        tvArticleRemainDate.setText("请选择");
                    }
                }

            }
        });

        //获取焦点时显示光标，失去焦点时隐藏光标
        edArticleWarnNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edArticleWarnNum.setCursorVisible(false);
                }else{
                    edArticleWarnNum.setCursorVisible(true);
                }
            }
        });
        edArticleRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edArticleRemark.setCursorVisible(false);
                }else{
                    edArticleRemark.setCursorVisible(true);
                }
            }
        });

        edArticleSpec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edArticleSpec.setCursorVisible(false);
                }else{
                    edArticleSpec.setCursorVisible(true);
                }
            }
        });
        edArticleUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edArticleUnit.setCursorVisible(false);
                }else{
                    edArticleUnit.setCursorVisible(true);
                }
            }
        });
        edArticleAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    edArticleAdd.setCursorVisible(false);
                }else{
                    edArticleAdd.setCursorVisible(true);
                }
            }
        });

    }


    /**
     * Called before each click action so the focused field loses focus and its focus listener
     * hides the cursor.
     */
    private void clearFocus(){
        View view = getCurrentFocus();
        if (view != null ){
            view.clearFocus();
        }
    }


    @Override
    protected void unInit() {

    }
    /**
     * One handler for all bound click targets; each case clears focus first, except the back
     * button.
     */
    @OnClick({R.id.iv_supplies_add,R.id.supplies_add_back,R.id.supplies_add_post,R.id.tv_supplies_type_ll,R.id.tv_supplies_loc_ll,
            R.id.tv_supplies_over_date_ll,R.id.iv_supplies_del,R.id.tv_supplies_num, R.id.tv_supplies_num_add,R.id.tv_supplies_num_minus,
            R.id.ll_supplies_remain_date})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_supplies_add:

                clearFocus();

                // Runs the permission request; the scan screen opens only after all three
                // permissions are granted.
                checkPermission();

                break;
            case R.id.iv_supplies_del:
                clearFocus();
                clear();
                break;
            case R.id.ll_supplies_remain_date:
                clearFocus();
                dialog = new DatePickDialog(this);
                // Year limit 5 is handed to the picker; this dialog sets the reminder date, the
                // other case sets the expiry date.
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The chosen date becomes a zero-padded year-month-day string, the form
                        // checkData passes to DateUtils.compareDate.
                        overdue_warn_date = format.format(date);
                        tvArticleRemainDate.setText(overdue_warn_date);
                    }
                });
                dialog.show();

                break;
            case R.id.supplies_add_back:
                // Tells the caller something changed only when at least one item was saved in this
                // session.
                if (isAdded){
                    setResult(RESULT_OK);
                }
                finish();

                break;
            case R.id.supplies_add_post:
                clearFocus();

                // Checks run in order and the first failure shows a toast and returns before
                // post() is reached.
                if (InputCheckUtils.isBlankString(edArticleAdd.getText().toString())){
                    Toast.makeText(this, "物品名称不能为空格字符", Toast.LENGTH_SHORT).show();
                    return;
                }else if (edArticleAdd.getText().length()>64){
                    Toast.makeText(this, "物品名称不能超过64个字", Toast.LENGTH_SHORT).show();
                    return;
                }else if (InputCheckUtils.isBlankString(edArticleUnit.getText().toString())){
                    Toast.makeText(this, "单位不能为空格字符", Toast.LENGTH_SHORT).show();
                    return;
                }else if (edArticleRemark.getText().length()>500){
                    Toast.makeText(this, "备注内容不能超过500字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isUpdate){
                   post();
                }
                break;
            case R.id.tv_supplies_type_ll:
                clearFocus();
               Intent intent1 = new Intent(OfficeSuppliesAddAC.this, SuppliesTypeAC.class);
               intent1.putExtra("placeCode",placeCode);
               // The current type_id is passed so the type screen can receive the selection
               // already made.
               if (type_id != null){
                   intent1.putExtra("type_id",type_id);
               }
               startActivityForResult(intent1,REQUEST_TYPE);
                break;
            case R.id.tv_supplies_loc_ll:
                clearFocus();
                Intent intent2 = new Intent(OfficeSuppliesAddAC.this,SuppliesLocAc.class);
                intent2.putExtra("placeCode",placeCode);
                if (location_id != null){
                    intent2.putExtra("location_id",location_id);
                }
                startActivityForResult(intent2,REQUEST_LOC);
                break;
            case R.id.tv_supplies_over_date_ll:
                clearFocus();
                dialog = new DatePickDialog(this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        overdue_date = format.format(date);
                        tvArticleOverDate.setText(overdue_date);

                    }
                });
                dialog.show();
                break;
            case R.id.tv_supplies_num:
                clearFocus();
                // This local FingerDialog shadows the dialog field inside this case only.
                FingerDialog dialog = new FingerDialog(this, "请输入数量", "请输入数量",null) {
                    @Override
                    public void ok(String key) {
                        super.ok();
                        // Checks run in order: empty or blank, not numeric, then over the limit;
                        // 100000000 itself is accepted and 100000001 is refused.
                        if (TextUtils.isEmpty(key.trim())) {
                            ToastUtils.show(OfficeSuppliesAddAC.this, "请输入总数量");
                        }else if (!InputCheckUtils.isNumeric(key)){
                            ToastUtils.show(OfficeSuppliesAddAC.this, "请输入数字");
                        }else if (Long.valueOf(key)> 100000000){
                            ToastUtils.show(OfficeSuppliesAddAC.this, "总数量不能超过1亿");
                        } else {
                            // The dialog closes only on valid input; each error leaves it open for
                            // another try.
                            tvArticleNum.setText(key);
                            dismiss();
                        }
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                dialog.setInputTypeNumber();
                dialog.show();
                break;
            case R.id.tv_supplies_num_add:
                clearFocus();
                add();
                break;
            case R.id.tv_supplies_num_minus:
                clearFocus();
                minus();
                break;

        }
    }

    private void checkPermission() {
        // Asks for camera and storage access, explaining the reason first and offering the
        // settings screen for permanently denied ones.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList,
                                "用于修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList,
                        "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
            }
        })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // Only when every permission is granted; a partial grant does nothing.
                            startActivityForResult(new Intent(OfficeSuppliesAddAC.this,ScanAndTakePicAC.class),REQUEST_SCAN_PHOTO);
                        }
                    }
                });

    }

    private void minus(){
        // Parses the count label; at 1 or below nothing changes, so "5" becomes "4" but "1" stays
        // "1".
        int num = Integer.valueOf(tvArticleNum.getText().toString());
        if (num <= 1){
            return;
        }
        tvArticleNum.setText(String.valueOf(num-1));
    }
    private void add(){
        int num = Integer.valueOf(tvArticleNum.getText().toString());
        // No upper limit here, unlike the quantity dialog's 1e8 cap; "7" becomes "8".
        tvArticleNum.setText(String.valueOf(num+1));
    }

    //添加单物品
    private void post() {
        // The form is copied into the fields at send time, so checkData works on what is on screen
        // right now.
        num = tvArticleNum.getText().toString();//总数
        num_warn = edArticleWarnNum.getText().toString();
        unit = edArticleUnit.getText().toString();//单位
        spec = edArticleSpec.getText().toString();//规格
        remark = edArticleRemark.getText().toString();
        totalPrice = edPrice.getText().toString();

        if (!checkData()){
            return;
        }
        loadingDialog.text("加载中");
        loadingDialog.show();
        // NetField.ENTERPRISE is a format string into which the endpoint path is inserted.
        String url = String.format(NetField.ENTERPRISE,"placeItem/addNewItem");
        Map<String,String> params = new HashMap<>();
        params.put("adder",BaseActivity.user_id);
        params.put("placeCode",placeCode);
        params.put("name",edArticleAdd.getText().toString());
        // Optional values are added only when non-null; the text fields give empty strings rather
        // than null, so unit, spec and remark are always sent.
        if (type_id != null){
            params.put("typeId",type_id);
        }

        if (unit != null){
            params.put("unit",unit);
        }
        if (spec != null){
            params.put("specification",spec);
        }


        if (location_id != null){
            params.put("locationId",location_id);
        }

        // num, totalPrice, numWarnStatus, numWarn and overdueWarnStatus are always sent; numWarn
        // is an empty string when the warning switch is off.
        params.put("num",num);
        params.put("totalPrice",totalPrice);
        params.put("numWarnStatus",num_state);
        params.put("numWarn",num_warn);
        if (overdue_date != null){
            params.put("overdueDate",overdue_date);
        }
        params.put("overdueWarnStatus",overdue_state);
        if (overdue_warn_date != null){
            params.put("overdueWarnDate",overdue_warn_date);
        }
        if (remark != null){
            params.put("remark",remark);
        }


        // The picture goes as the multipart part "file" only if the file is still on disk; both
        // branches use 20-second read, write and connect timeouts and the same callback.
        if (tempFile != null && tempFile.exists()){
            OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id)
                    .addFile("file", tempFile.getName(), tempFile).url(url)
                    .build().readTimeOut(20000).writeTimeOut(20000).connTimeOut(20000)
                    .execute(new MyStringCallback());
        }else {
            OkHttpUtils.post().params(params).addHeader("loginToken", equipment_id).url(url)
                    .build().readTimeOut(20000).writeTimeOut(20000).connTimeOut(20000)
                    .execute(new MyStringCallback());
        }
        Log.v("发送:",url+"--"+params.toString());

    }

    private boolean checkData() {
        // Long.parseLong throws on text that is not a number; the count label is only set from
        // digits by the dialog, add(), minus() and restore().
        if (Long.parseLong(num) < 0L ) {

            ToastUtils.show(this, "数量为0到1亿");
            return false;
        }else if (TextUtils.isEmpty(totalPrice)){
            ToastUtils.show(this, "请输入金额");
            return false;
        }else if (num_state.equals("1")){
            if (TextUtils.isEmpty(num_warn)){
                ToastUtils.show(this, "请输入预警数量");
                return false;
            }
        }

        // With the reminder on: a reminder date is required; if an expiry date is set,
        // compareDate(reminder, expiry) must be true; then a reminder for which
        // compareDate(reminder, today) is true is rejected unless it equals today.
        if (overdue_state.equals("1")){
            if (TextUtils.isEmpty(overdue_warn_date)){
                ToastUtils.show(this, "请选择过期提醒日期");
                return false;
            }else if (!TextUtils.isEmpty(overdue_date) && !DateUtils.compareDate(overdue_warn_date,overdue_date)){
                ToastUtils.show(this, "提醒日期要小于过期日期");
                return false;
            }else if (DateUtils.compareDate(overdue_warn_date,DateUtils.getCurrentYMD()) && !overdue_warn_date.equals(DateUtils.getCurrentYMD())){
                ToastUtils.show(this, "提醒日期不能早于当前日期");
                return false;
            }
        }else if (!TextUtils.isEmpty(overdue_date) && DateUtils.compareDate(overdue_date,DateUtils.getCurrentYMD()) && !overdue_date.equals(DateUtils.getCurrentYMD()) ) {
            ToastUtils.show(this, "过期日期不能早于当前日期");
            return  false;
        }
        return  true;
    }


    /**
     * Returns the form to its starting values for the next item; the picture is reset separately
     * by clear(), and the price field and isAdded are left as they are.
     */
    private void restore() {
        tvArticleType.setText("请选择分类");
        type_id = null;
        edArticleAdd.setText("");
        edArticleUnit.setText("");
        edArticleSpec.setText("");
        tvArticleLoc.setText("默认位置");
        location_id = "1";
        tvArticleNum.setText("1");
        // num is cleared; post() reads the count label again before the next send.
        num = null;//总数
        // setChecked here does not run the switch listeners' code because isPressed() is false, so
        // the matching views and flags are reset on the following lines.
        swArticleOverWarn.setChecked(false);
        llArticleWarnNum.setVisibility(View.GONE);
        warn_line.setVisibility(View.GONE);
        edArticleWarnNum.setText("");
        num_state = "0";
        tvArticleOverDate.setText("请选择");
        overdue_date = null;
        overdue_state = "0";
        swArticleWarn.setChecked(false);
        overdue_warn_date = null;
        llArticleRemainDate.setVisibility(View.GONE);
        date_line.setVisibility(View.GONE);
        tvArticleRemainDate.setText("请选择");
        edArticleRemark.setText("");

    }

    /**
     * Removes the current picture reference and shows the add-picture button again; the file on
     * disk is not touched here.
     */
    private void clear() {
        ivPicDel.setVisibility(View.GONE);
        tempFile = null;
        isAlbumFile = false;
        // Re-enabled because each picture path disables it while a picture is shown.
        ivArticleAdd.setEnabled(true);
        ivArticleAdd.setVisibility(View.VISIBLE);
        ivArticleAdd.setImageResource(R.drawable.iv_article_pic_add);
        ivArticleUpdate.setVisibility(View.GONE);
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.v("返回", requestCode+"...");
        // Scan-screen results carry a "type" extra; type and location picker results carry "id"
        // and "content".
        switch (requestCode) {
            case REQUEST_SCAN_PHOTO:
                if (resultCode == RESULT_OK) {
                    // "1" is a camera photo at "imagePath", "2" an album Uri in the intent data,
                    // "3" a scanned code in "barCode".
                    String type = data.getStringExtra("type");
                    if (type.equals("1")){
                        boolean flag = data.getBooleanExtra("flag", false);
                        processPhoto(data);
                        // processPhoto must run first because the recognition chain reads tempFile
                        // when the token reply arrives.
                        if (flag){
                            getAuth();
                        }

                    }else if (type.equals("2")){
                        // The album Uri is turned into a file path so the file can be decoded and
                        // uploaded like a photo.
                        processAlbum(BitmapUtil.getPath(this,data.getData()));
                    }else if (type.equals("3")){
                        String content = data.getStringExtra("barCode");
                        getBarInfo(content);
                    }
                }
                break;
            case REQUEST_TYPE:
                // The picker results are applied only on RESULT_OK with data, so backing out keeps
                // the earlier choice.
                if (resultCode == RESULT_OK && data != null) {
                    type_id = data.getStringExtra("id");
                    tvArticleType.setText(data.getStringExtra("content"));
                }
                break;
            case REQUEST_LOC:
                if (resultCode == RESULT_OK && data != null) {
                    location_id = data.getStringExtra("id");
                    tvArticleLoc.setText(data.getStringExtra("content"));
                }
                break;
            default:
                break;
        }

    }

    private void getBarInfo(String content) {
        // TAG is set before sending so the shared callback parses the reply as a barcode lookup.
        TAG = 3;
        loadingDialog.text("加载中");
        loadingDialog.show();
        String url = "https://www.mxnzp.com/api/barcode/goods/details";
        Map<String,String> params = new HashMap<>();
        params.put("barcode",content);
        params.put("app_id",app_id);
        params.put("app_secret",app_secret);
        // Asks for an image URL in the reply; the barcode branch downloads it as the item picture.
        params.put("needImg",String.valueOf(true));
        OkHttpUtils.get().params(params).url(url)
                .build().execute(new MyStringCallback2());
    }

    /**
     * 获取权限 Token
     */
    private void getAuth() {
        // First step of recognition: the reply carries an access token that MyStringCallback2
        // passes to advancedGeneral, and the loading dialog stays up until the classification
        // reply.
        TAG = 1;
        loadingDialog.text("加载中");
        loadingDialog.show();

        String url = authHost;
        Map<String,String> map = new HashMap<>();
        map.put("grant_type","client_credentials");
        map.put("client_id","YOUR_BAIDU_API_KEY");
        map.put("client_secret","YOUR_BAIDU_SECRET_KEY");

        OkHttpUtils.post().params(map).url(url)
                .build().execute(new MyStringCallback2());

    }

    /**
     * Shows the recognition keywords in a centred popup; choosing one writes it into the name
     * field.
     */
    private  void selectResult(List<ImageCognitonBeam> list){
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_result, null);
        // The popup is 300 dp wide and as tall as its content.
        PopupWindow popupWindow = new PopupWindow(popView, DensityUtils.dp2px(this,300), ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(btnFeedback, Gravity.CENTER,0,0);
        // The window is dimmed to half opacity while the popup is open and restored in the dismiss
        // listener, which runs for an outside tap as well as an item click.
        final WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });

        RecyclerView resultList = (RecyclerView) popView.findViewById(R.id.pop_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        ItemResultAdapter adapter = new ItemResultAdapter(list,this);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Setting the name also fires the text watcher, which enables the post button.
                edArticleAdd.setText(list.get(pos).getKeyword());
                popupWindow.dismiss();
            }
        });
        resultList.setAdapter(adapter);

    }

    /**
     * 通用物体和场景识别
     *
     * @param token 权限Token
     */
    private void advancedGeneral(String token) {
        // TAG becomes 2 so the next reply is parsed as the classification result list.
        TAG = 2;
        String url = "";
        try {
            // 底ＵＲＬ＋权限信息
            url = newUrl+token;
            //异步请求，需要进行图片base64转码
            // 本地文件路径
            String filePath = tempFile.getAbsolutePath();
            Log.v("size", tempFile.length()+"");

            // The whole file is read, Base64-encoded and sent as the form field "image", with
            // "baike_num" set to "0".
            byte[] imgData = FileUtil.readFileByBytes(filePath);

            Log.v("size2", tempFile.length()+"");

            String imgStr = Base64Util.encode(imgData);
            OkHttpUtils.post().addParams("image", imgStr).addParams("baike_num","0").url(url)
                    .build().execute(new MyStringCallback2());

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared reply handler for the token, classification and barcode requests; TAG must already
     * name the request whose reply is arriving.
     */
    private  class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Any network failure closes the loading dialog and shows a generic failure toast.
            e.printStackTrace();
            loadingDialog.cancel();
            Toast.makeText(OfficeSuppliesAddAC.this, "操作失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // 授权响应中含有 access_token，不写入日志
            if (TAG != 1) {
                Log.v("上传成功，数据：", response);
            }
            try {
                JSONObject object = new JSONObject(response);
                    if (TAG == 1){
                        // A token reply with an "error" key ends the chain; otherwise its
                        // access_token starts the classification request.
                        if (object.has("error")){
                            loadingDialog.cancel();
                            Toast.makeText(OfficeSuppliesAddAC.this, "请求错误", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            String token = object.getString("access_token");
                            advancedGeneral(token);
                        }
                    }else if (TAG == 2) {
                        loadingDialog.cancel();
                        list.clear();
                        // Each result entry must have keyword, root and score; a missing key
                        // throws and ends in the catch below, which closes the dialog.
                        JSONArray jsonArray = object.getJSONArray("result");
                        for (int i = 0;i < jsonArray.length();i++){
                            ImageCognitonBeam cognitonBeam = new ImageCognitonBeam();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            cognitonBeam.setKeyword(jsonObject.getString("keyword"));
                            cognitonBeam.setRoot(jsonObject.getString("root"));
                            cognitonBeam.setScore(jsonObject.getDouble("score"));
                            list.add(cognitonBeam);
                        }
                        selectResult(list);
                    } else if (TAG ==3) {
                        // A code of 1 fills the form, 0 shows the service's own message, and any
                        // other code shows a generic scan error.
                        BarCodeInfo barCodeInfo = GsonUtil.GsonToBean(response.toString(), BarCodeInfo.class);
                        if (barCodeInfo.getCode() == 1) {
                            BarCodeBean data = barCodeInfo.getData();
                            if (data.getImg() != null){
                                Glide.with(OfficeSuppliesAddAC.this)
                                        .asBitmap()
                                        .load(data.getImg())
                                        .listener(new RequestListener() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                                // A failed image download closes the dialog;
                                                // returning false lets Glide carry on with its
                                                // normal failure handling.
                                                loadingDialog.cancel();
                                                ivArticleUpdate.setVisibility(View.GONE);

                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                                // Returning false lets the bitmap be delivered to
                                                // the target below.
                                                return false;
                                            }
                                        })
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                //将图片保存在应用外部存储目录中
                                                File file = new File(getExternalFilesDir(null).getAbsolutePath(), "photos");
                                                // The photos folder is created on first use; each
                                                // image is named by the current time in
                                                // milliseconds.
                                                if (!file.exists()) {
                                                    file.mkdirs();
                                                }
                                                File file1 = new File(file, System.currentTimeMillis() + ".jpg");
                                                // The bitmap is compressed into the file, then
                                                // measured, attached as tempFile and shown, exactly
                                                // as a camera photo would be.
                                                BitmapUtil.qualityCompress(resource,file1);
                                                int[] size = BitmapUtil.getPictureSize(file1.getAbsolutePath());
                                                width = size[0];
                                                height = size[1];
                                                tempFile = new File(file1.getAbsolutePath());
                                                ivArticleAdd.setImageBitmap(BitmapFactory.decodeFile(file1.getAbsolutePath()));
                                                ivPicDel.setVisibility(View.VISIBLE);
                                                ivArticleAdd.setEnabled(false);
                                                ivArticleUpdate.setVisibility(View.GONE);

                                                // On this path the dialog closes only after the
                                                // image is saved and shown.
                                                loadingDialog.cancel();
                                            }
                                        });
                            } else {
                                loadingDialog.cancel();
                            }

                            // Name and spec are filled at once, before the image download
                            // finishes.
                            edArticleAdd.setText(data.getGoodsName());
                            edArticleSpec.setText(data.getStandard());


                        } else if (barCodeInfo.getCode() == 0) {
                            loadingDialog.cancel();
                            ToastUtils.show(OfficeSuppliesAddAC.this,barCodeInfo.getMsg());
                        }else {
                            loadingDialog.cancel();
                            ToastUtils.show(OfficeSuppliesAddAC.this,"扫码错误");}

                    }


            } catch (Exception e) {
                // Any parsing error closes the loading dialog if it is still showing.
                if (loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
                e.printStackTrace();
            }
        }
    }



    /**
     * Takes the photo path from the scan screen, attaches the file and shows it, disabling the
     * add-picture button until clear().
     */
    private void processPhoto(Intent data) {
        String path = data.getStringExtra("imagePath");
        tempFile = new File(path);
        // getPictureSize returns width at index 0 and height at index 1.
        int[] size = BitmapUtil.getPictureSize(path);
        width = size[0];
        height = size[1];
        ivArticleAdd.setImageBitmap(BitmapFactory.decodeFile(path));

        ivPicDel.setVisibility(View.VISIBLE);
        ivArticleAdd.setEnabled(false);
        ivArticleUpdate.setVisibility(View.GONE);
    }



    /**
     * Decodes the album file to get its size and show it; isAlbumFile keeps the file from being
     * deleted after a save.
     */
    private void processAlbum(String path) {

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        ivArticleAdd.setImageBitmap(bitmap);
        tempFile = new File(path);
        isAlbumFile = true;
        ivPicDel.setVisibility(View.VISIBLE);
        ivArticleAdd.setEnabled(false);
        ivArticleUpdate.setVisibility(View.GONE);
    }

    /**
     * Handles the add-item reply: 200 is success, 500103 is a forced logout, and any other code
     * shows the server message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            loadingDialog.cancel();
            Log.v("上传失败返回值",call.toString()+"++++"+e.toString());
            Toast.makeText(OfficeSuppliesAddAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response, int id) {
            loadingDialog.cancel();
            Log.v("上传成功，数据：", response);
            try {
                JSONObject object = new JSONObject(response);
                // All three keys are read before branching, so a reply lacking any of them ends in
                // the catch below with only a stack trace.
                String msg = object.getString("message");
                int code = object.getInt("retCode");
                JSONObject data = object.getJSONObject("data");

                if (code==200){
                    if (isUpdate){
                        Toast.makeText(OfficeSuppliesAddAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        if (tempFile != null && tempFile.exists()){
                            tempFile.delete();
                        }
                        finish();
                    }else {
                        // Marks that something was saved so leaving by the back button also
                        // returns RESULT_OK.
                        isAdded = true;
                        Toast.makeText(OfficeSuppliesAddAC.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // "Continue" clears the picture, resets the form and scrolls to the top;
                        // cancel returns RESULT_OK and closes the screen.
                        FingerDialog dialog = new FingerDialog(OfficeSuppliesAddAC.this,"提示","物品添加完成，是否继续添加物品？",false){
                            @Override
                            public void ok() {
                                dismiss();
                                clear();
                                restore();
                                // Posted to the view queue so the scroll runs after the reset
                                // fields have been laid out.
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d("IndexTabActivity", "ScrollView滑动到顶部！！！！！！！！！！！");
                                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                                    }
                                });
                            }

                            @Override
                            public void cancel1() {
                                super.cancel();
                                setResult(RESULT_OK);
                                finish();
                            }
                        };
                        dialog.setOkText("继续");
                        dialog.show();
                        // This runs right after show(), since the dialog does not block. The
                        // uploaded image file is therefore deleted whichever button is chosen
                        // later. An image picked from the album is the user's own file and is kept.
                        if (!isAlbumFile && tempFile != null && tempFile.exists()){
                            tempFile.delete();
                        }
                    }
                }else if (code == 500103){
                    // The server sends the offline time under data, which is passed on to the
                    // logout handling.
                    String time = data.getString("offlineTime");
                    Offline.LoginOffline(OfficeSuppliesAddAC.this,time);
                } else {
                    // Any other code shows the server's message and keeps the form as it is.
                    Toast.makeText(OfficeSuppliesAddAC.this,msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
