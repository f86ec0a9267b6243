/*
 * Shows one stored item's details and lets the user change its count, delete it, or edit it in an
 * in-page panel, then reports any change back to the caller through the activity result. init gets
 * the item either from the "article" extra or by fetching it with the "id" extra. getArticle fills
 * the detail views, initPopData copies the item into the edit panel, and update sends the panel's
 * values after checkData passes. Requests to the item backend are answered in MyStringCallback;
 * the token, image-recognition and barcode requests started from the picture screen's result are
 * answered in MyStringCallback2. Both callbacks branch on the shared TAG field, which each request
 * method sets just before sending, so a response is handled as whichever request last set it.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.BarCodeBean;
import com.example.dell.xiaoyu.bean.BarCodeInfo;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.ImageCognitonBeam;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.PlaceItem;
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
import com.example.dell.xiaoyu.ui.other.Constant;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.ui.other.RoundedCornersTransform;
import com.example.dell.xiaoyu.ui.other.ShowBigPhoto;
import com.example.dell.xiaoyu.zxing.common.BitmapUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品详情页
 *
 */

public class OfficeSuppliesDetailAC extends BaseActivity {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult: the category
     * picker, the location picker, and the scan-or-photo screen.
     */
    private static final int REQUEST_TYPE=1;
    private static final int REQUEST_LOC=2;
    private static final int REQUEST_SCAN_PHOTO=101;
    @BindView(R.id.supplies_detail_back)
    ImageButton articleDetailBack;
    private Button btn_edit_post;
    private ImageView ivArticleEditPic;
    private EditText edArticleEdit;
    private TextView tvEditType;
    private TextView tvEditLoc;
    private PlaceItem article;
    private RoundedCornersTransform transform;
    private TextView tvArticleEditNum;
    private TextView minus;
    private TextView add;
    private ImageView edit_del;
    private TranslateAnimation ctrlAnimation;
    private View viewEdit;
    @BindView(R.id.supplies_detail_img)
    ImageView articleDetailImg;
    @BindView(R.id.supplies_detail_txt)
    TextView articleDetailTxt;
    @BindView(R.id.supplies_detail_spec)
    TextView articleDetailSpec;
    @BindView(R.id.supplies_detail_type)
    TextView articleDetailType;
    @BindView(R.id.supplies_detail_location)
    TextView articleDetailLocation;
    @BindView(R.id.supplies_detail_time)
    TextView articleDetailTime;
    @BindView(R.id.supplies_detail_num_view)
    View articleDetailNumView;
    @BindView(R.id.supplies_detail_delete)
    Button articleDetailPost;
    @BindView(R.id.supplies_detail_num_ll)
    LinearLayout articleDetailNumLl;
    @BindView(R.id.supplies_detail_over_date_ll)
    LinearLayout articleDetailOverDateLl;
    @BindView(R.id.supplies_detail_num_ll1)
    LinearLayout articleDetailNumLl1;
    @BindView(R.id.supplies_detail_num_ll2)
    LinearLayout articleDetailNumLl2;
    @BindView(R.id.supplies_detail_over_date_ll1)
    LinearLayout articleDetailOverDateLl1;
    @BindView(R.id.supplies_detail_over_date_ll2)
    LinearLayout articleDetailOverDateLl2;
    @BindView(R.id.supplies_detail_over_date_view)
    View articleDetailOverDateView;
    private LinearLayout ll_article_remain_date;
    private TextView tv_article_remain_date;
    private TextView tvEditRemind;
    /**
     * Becomes true after a successful count change or edit. On leaving, a true value (or
     * Constant.isTypeUpdated) makes the activity return RESULT_OK carrying this flag.
     */
    private boolean hasUpdate=false;
    private View popView=null;
    @BindView(R.id.tv_supplies_detail_edit)
    TextView tvArticleDetailEdit;
    @BindView(R.id.tv_supplies_detail_num_add)
    TextView tvArticleDetailNumAdd;
    @BindView(R.id.tv_supplies_detail_warn_num)
    TextView tvArticleDetailWarnNum;

    @BindView(R.id.tv_supplies_priceToal_detail)
    TextView tvTotalPrice;
    @BindView(R.id.tv_supplies_price_detail)
    TextView tvPrice;

    @BindView(R.id.supplies_detail_process)
    TextView articleDetailProcess;
    @BindView(R.id.supplies_detail_overdue)
    TextView articleDetailOverdue;
    @BindView(R.id.tv_supplies_detail_over_date)
    TextView tvArticleDetailOverDate;
    @BindView(R.id.tv_supplies_detail_remain_date)
    TextView tvArticleDetailRemainDate;
    @BindView(R.id.ll_supplies_detail_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_supplies_detail_remark)
    TextView tvArticleDetailRemark;
    @BindView(R.id.tv_supplies_detail_num_minus)
    TextView tvArticleDetailNumMinus;
    @BindView(R.id.tv_supplies_num_detail)
    TextView tvArticleNumDetail;
    /**
     * Pixel size of the picture last taken, picked or downloaded from a barcode lookup, sent by
     * update as "width" and "height". Both stay 0 until a picture is chosen in this activity.
     */
    private int width;
    private int height;
    private View dateLine;
    private Switch swEditOverWarn;
    private EditText edEditUnit;
    private EditText tvEditG;
    private String unit;
    private String spec;
    private EditText edEditRemark;
    private String remark;
    private String placeCode;
    private DatePickDialog dialog;
    /**
     * Dates as "yyyy-MM-dd" strings, set by the pickers or copied from the item in initPopData.
     * null means unset, and update then leaves that parameter out.
     */
    private String overdue_date;
    private String overdue_warn_date;
    private String targetId;
    private int store;
    private ShowBigPhoto showBigPhoto;
    /**
     * Snapshots taken by update just before sending: the panel's count text and the item's stored
     * warning threshold.
     */
    private String num;
    private String num_warn;

    @Override
    protected int getLayout() {
        return R.layout.activity_office_supplies_detail;
    }

    @Override
    protected void init() {
        // Slides the edit panel from one own height below its place up to its place in 400 ms. It
        // plays each time the edit text is tapped.
        ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        ctrlAnimation.setDuration(400);
        viewEdit=findViewById(R.id.view_edit);
        // 9 dp, converted to pixels, gives the corner radius for the detail picture's Glide
        // request in getArticle.
        transform = new RoundedCornersTransform(OfficeSuppliesDetailAC.this, DensityUtils.dp2px(OfficeSuppliesDetailAC.this,9));
        transform.setNeedCorner(true, true, false, false);
        tvArticleDetailRemark.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Given a whole item, the screen fills at once. Otherwise the int "id" extra (0 when
        // absent) is fetched, and getArticle runs in the TAG 2 branch when the reply arrives;
        // until then article stays null.
        article = (PlaceItem) getIntent().getSerializableExtra("article");
        if (article != null) {
               getArticle();
        }else {
            findArticleById(String.valueOf(getIntent().getIntExtra("id",0)));
        }
        // Binds the edit panel on both paths and creates loadingDialog, which both response
        // callbacks check and dismiss.
        initPopView();
    }

    /**
     * Fills the detail views from article. It runs on first show and again after each refetch that
     * follows a successful edit, so every view it touches must tolerate being set twice.
     */
    private void getArticle() {
        placeCode=article.getPlaceCode();
        articleDetailTxt.setText(article.getName());
        if (!TextUtils.isEmpty(article.getItemImage())) {
                    Glide.with(OfficeSuppliesDetailAC.this).load(article.getItemImage()).
            apply( RequestOptions.skipMemoryCacheOf(true) //跳过内存缓存
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)) //禁用磁盘缓存
                    .placeholder(R.drawable.iv_article_default_grid_top_corner_item)
                    .error(R.drawable.iv_article_default_grid_top_corner_item)
                    .transform(transform))
            .into(articleDetailImg);
            // Created only when the item has a picture. The picture click checks the same
            // condition before calling showDetailPhoto.
            showBigPhoto=new ShowBigPhoto(OfficeSuppliesDetailAC.this,article.getItemImage());
        }else {
            articleDetailImg.setImageResource(R.drawable.iv_article_default_grid_top_corner_item);
        }
        if (!TextUtils.isEmpty(article.getSpecification())) {
            articleDetailSpec.setText(String.format("规格：%s", article.getSpecification()));
        }
        if (!TextUtils.isEmpty(article.getTypeName())){
            articleDetailType.setText(String.format("分类：%s", article.getTypeName()));
        }
        if (!TextUtils.isEmpty(article.getLocationName()))
            articleDetailLocation.setText(String.format("位置：%s", article.getLocationName()));
        articleDetailTime.setText(article.getAddTime());
        // The count row shows only for a positive count. An item with 0 hides it, together with
        // the buttons inside it that call add2 and minus2.
        if (article.getNum()>0) {
            articleDetailNumLl.setVisibility(View.VISIBLE);
            tvArticleNumDetail.setText(String.valueOf(article.getNum()));
        }else {
            articleDetailNumLl.setVisibility(View.GONE);
        }
        // "¥%s" formats price and total price with String.format, e.g. a price of 12.5 shows
        // "¥12.5".
        tvPrice.setText(String.format("¥%s",article.getPrice()));
        tvTotalPrice.setText(String.format("¥%s",article.getTotalPrice()));
        // The threshold row and its divider appear only for a threshold above 0. The unit is
        // appended directly when non-null, e.g. threshold 5 with unit "box" gives "5box".
        if (article.getNumWarn()>0) {
            articleDetailNumView.setVisibility(View.VISIBLE);
            articleDetailNumLl2.setVisibility(View.VISIBLE);
            if (article.getUnit()!=null) {
                tvArticleDetailWarnNum.setText(String.format("%s%s", article.getNumWarn(), article.getUnit()));
            }else{
                tvArticleDetailWarnNum.setText(String.valueOf(article.getNumWarn()));
            }
        }else {
            articleDetailNumView.setVisibility(View.GONE);
            articleDetailNumLl2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(article.getOverdueDate())) {
            articleDetailOverDateLl1.setVisibility(View.VISIBLE);
            tvArticleDetailOverDate.setText(article.getOverdueDate());
        }else {
            articleDetailOverDateLl1.setVisibility(View.GONE);
        }
        // With status 1 the reminder row is made visible only when a reminder date exists. With
        // status 1 and no date, its visibility is left as it was.
        if (article.getOverdueWarnStatus() == 1) {
            if (!TextUtils.isEmpty(article.getOverdueWarnDate())) {
                tvArticleDetailRemainDate.setText(article.getOverdueWarnDate());
                articleDetailOverDateView.setVisibility(View.VISIBLE);
                articleDetailOverDateLl2.setVisibility(View.VISIBLE);
            }
        }else {
            articleDetailOverDateView.setVisibility(View.GONE);
            articleDetailOverDateLl2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(article.getRemark())) {
            tvArticleDetailRemark.setText(article.getRemark());
            llRemark.setVisibility(View.VISIBLE);
        }else {
            llRemark.setVisibility(View.GONE);
        }
        // Tested for null rather than emptiness, unlike the date row above. getWarnStr supplies
        // the label, coloured orange_3A when getOverDaysNum is negative and the normal text colour
        // otherwise.
        if (article.getOverdueDate() != null) {
            articleDetailOverdue.setVisibility(View.VISIBLE);
            articleDetailOverdue.setText(article.getWarnStr());
            if (article.getOverDaysNum()<0) {
                articleDetailOverdue.setTextColor(getResources().getColor(R.color.orange_3A));
            }else {
                articleDetailOverdue.setTextColor(getResources().getColor(R.color.textcolor));
            }
        }else {
            articleDetailOverdue.setVisibility(View.GONE);
        }

    }

    @Override
    protected void unInit() {

    }

    /**
     * Butter Knife routes clicks from the seven listed views here. Both delete views open the same
     * confirmation dialog, and ok sends the delete before closing it. The back view does the same
     * as the back key in onKeyDown.
     */
    @OnClick({R.id.supplies_detail_back,R.id.supplies_detail_delete,R.id.tv_supplies_detail_edit,R.id.supplies_detail_img,
            R.id.tv_supplies_detail_num_add,R.id.tv_supplies_detail_num_minus,R.id.supplies_detail_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.supplies_detail_process:
                new FingerDialog(OfficeSuppliesDetailAC.this,"提示","是否删除该物品",false) {

                    @Override
                    public void ok() {
                        deleteId();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            case R.id.supplies_detail_back:
                // When nothing changed, setResult is never called, so the caller receives
                // Android's default RESULT_CANCELED.
                if (hasUpdate||Constant.isTypeUpdated){
                    Intent intent=new Intent();
                    intent.putExtra("hasUpdate",hasUpdate);
                    setResult(Activity.RESULT_OK,intent);
                }
                finish();
                break;
            case R.id.supplies_detail_img:
                // Reads article directly, so the item must already be loaded.
                if (!TextUtils.isEmpty(article.getItemImage())) {
                    showBigPhoto.showDetailPhoto();
                }
                break;
            case R.id.supplies_detail_delete:
                new FingerDialog(OfficeSuppliesDetailAC.this,"提示","是否删除该物品",false) {

                    @Override
                    public void ok() {
                        deleteId();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
            // Reloads the panel from article before sliding it in and hides the delete button
            // while the panel is open. edit_del and a successful edit reverse this.
            case R.id.tv_supplies_detail_edit:
                 initPopData();
                viewEdit.setVisibility(View.VISIBLE);
                viewEdit.startAnimation(ctrlAnimation);
                articleDetailPost.setVisibility(View.GONE);
                break;
            case R.id.tv_supplies_detail_num_add:
                add2();
                break;
            case R.id.tv_supplies_detail_num_minus:
                minus2();
                break;
        }
    }

    /**
     * Starts from the count shown on screen rather than article, and does nothing at 0 or below.
     * For example, a shown "3" sends newNum 2; the shown number changes only when the server
     * accepts it.
     */
    private void minus2() {
        int totalNum=Integer.valueOf(tvArticleNumDetail.getText().toString());
        if(totalNum<=0){
            return;
        }
        totalNum--;
        // The pending value is kept in the field so the TAG 4 success branch can write it to the
        // view and to article.
        this.totalNum=totalNum;
        updateNum(totalNum);
    }

    int totalNum;
    /**
     * Posts the item id and the new count with the loginToken header. TAG 4 makes MyStringCallback
     * treat a 200 reply as a count change. No loading dialog is shown for it.
     */
    private void updateNum(int num) {
        TAG=4;
        String url = String.format(NetField.ENTERPRISE, "placeItem/updateItemNum");
        Map<String, String> params = new HashMap<>();
        params.put("itemId",String.valueOf(article.getId()));
        params.put("newNum",String.valueOf(num));
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Has no upper bound. A shown "3" sends newNum 4, and the view updates only after the server
     * replies 200.
     */
    private void add2() {
        int totalNum=Integer.valueOf(tvArticleNumDetail.getText().toString());
        totalNum++;
        this.totalNum=totalNum;
        updateNum(totalNum);
    }

    /**
     * Binds the edit panel's views with findViewById and wires their listeners. Nothing here sends
     * a request; every value waits in fields and views until the submit button runs update.
     */
    private void initPopView() {
        ivArticleEditPic = (ImageView) findViewById(R.id.iv_supplies_edit_pic);
        edArticleEdit = (EditText) findViewById(R.id.ed_supplies_edit);
        tvEditType = (TextView) findViewById(R.id.tv_edit_type);
        tvEditLoc = (TextView) findViewById(R.id.tv_edit_loc);
        tvEditRemind = (TextView) findViewById(R.id.tv_supplies_remind);
        tvArticleEditNum = (TextView) findViewById(R.id.tv_supplies_edit_num);
        swEditOverWarn = (Switch) findViewById(R.id.sw_edit_over_warn);
        edEditUnit = (EditText) findViewById(R.id.ed_edit_unit);
        tvEditG = (EditText) findViewById(R.id.tv_edit_g);
        edEditRemark = (EditText) findViewById(R.id.ed_edit_remark);
        add = (TextView) findViewById(R.id.tv_supplies_edit_num_add);
        minus = (TextView) findViewById(R.id.tv_supplies_edit_num_minus);
        edit_del = (ImageView) findViewById(R.id.iv_supplies_edit_del);
        btn_edit_post = (Button) findViewById(R.id.btn_edit_post);
        ll_article_remain_date = (LinearLayout) findViewById(R.id.ll_supplies_remain_date);
        tv_article_remain_date = (TextView) findViewById(R.id.tv_supplies_remain_date);
        dateLine = findViewById(R.id.date_line);
        loadingDialog = new LoadingDialog(OfficeSuppliesDetailAC.this,"加载中");

        // The name field gets both the emoji filter and the article filter from InputCheckUtils,
        // while the remark gets only the emoji filter.
        setProhibitEmoji(edArticleEdit);
        setProhibitEmoji2(edEditRemark);

        tvEditType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes placeCode and, when set, the current type_id. The chosen id and its text
                // come back under REQUEST_TYPE and replace type_id and the shown category.
                Intent intent = new Intent(OfficeSuppliesDetailAC.this, SuppliesTypeAC.class);
                intent.putExtra("placeCode",placeCode);
                if (type_id!=null)
                    intent.putExtra("type_id",type_id);
                startActivityForResult(intent, REQUEST_TYPE);
            }
        });
        tvEditLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the location: the picker's "id" and "content" extras come back
                // under REQUEST_LOC and replace location_id and the shown location.
                Intent intent = new Intent(OfficeSuppliesDetailAC.this, SuppliesLocAc.class);
                intent.putExtra("placeCode",placeCode);
                if (location_id!=null)
                    intent.putExtra("location_id",location_id);
                startActivityForResult(intent, REQUEST_LOC);
            }
        });
        // These buttons change only the panel's count text. The new count is sent later with the
        // rest of the edit, unlike the detail page's add2 and minus2, which send immediately.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minus();
            }
        });

        tvEditRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new date dialog is built on each tap, limited to 5 years and day precision.
                // The chosen date is stored in overdue_date and shown in the same view.
                dialog = new DatePickDialog(OfficeSuppliesDetailAC.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                        overdue_date=format.format(date);
                        tvEditRemind.setText(overdue_date);
                    }
                });
                dialog.show();
            }
        });
        // The switch keeps overdue_state at "1" or "0" for update and checkData. Turning it off
        // also clears overdue_warn_date, so update then leaves out overdueWarnDate, and the
        // reminder row shows "请选择" again.
        swEditOverWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ll_article_remain_date.setVisibility(View.VISIBLE);
                    dateLine.setVisibility(View.VISIBLE);
                    overdue_state="1";
                }else {
                    ll_article_remain_date.setVisibility(View.GONE);
                    dateLine.setVisibility(View.GONE);
                    overdue_state="0";
                    overdue_warn_date=null;
                    tv_article_remain_date.setText("请选择");
                }
            }
        });
        tv_article_remain_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog setup as the overdue date, but the result goes to overdue_warn_date
                // and the reminder row.
                dialog = new DatePickDialog(OfficeSuppliesDetailAC.this);
                dialog.setYearLimt(5);
                dialog.setTitle("选择时间");
                dialog.setType(DateType.TYPE_YMD);
                dialog.setOnChangeLisener(null);
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                        overdue_warn_date=format.format(date);
                        tv_article_remain_date.setText(overdue_warn_date);
                    }
                });
                dialog.show();
            }
        });
        btn_edit_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and stops: blank name,
                // name over 64 characters, blank unit, remark over 500 characters. Only when all
                // pass does update run, which applies checkData's date rules.
                if (InputCheckUtils.isBlankString(edArticleEdit.getText().toString())) {
                    Toast.makeText(OfficeSuppliesDetailAC.this,"物品名称不能为空格字符",Toast.LENGTH_SHORT).show();
                }else if (edArticleEdit.getText().length()>64) {
                    Toast.makeText(OfficeSuppliesDetailAC.this,"物品名称不能超过64个字",Toast.LENGTH_SHORT).show();
                }else if (InputCheckUtils.isBlankString(edEditUnit.getText().toString())) {
                    Toast.makeText(OfficeSuppliesDetailAC.this,"单位不能为空格字符",Toast.LENGTH_SHORT).show();
                }else if (edEditRemark.getText().length()>500) {
                    Toast.makeText(OfficeSuppliesDetailAC.this,"备注内容不能超过500字",Toast.LENGTH_SHORT).show();
                }else {
                    update();
                }
            }
        });
        ivArticleEditPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picture tap first asks for permissions; the scan-or-photo screen opens only if
                // all of them are granted.
                checkPermission();
            }
        });

        edit_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel drops tempFile, so a picture chosen but not saved is not
                // uploaded by a later edit. The file on disk is left as it is.
                viewEdit.setVisibility(View.GONE);
                articleDetailPost.setVisibility(View.VISIBLE);
                tempFile=null;
            }
        });
    }

    /**
     * Copies the item into the panel's fields and views, so unsaved values from an earlier opening
     * are overwritten. Text views for category, unit, spec, location and remark are set only when
     * the item has a value.
     */
    private void initPopData() {
        type_id = article.getTypeId();
        location_id = article.getLocation_id();
        edArticleEdit.setText(article.getName());
        edArticleEdit.setSelection(article.getName().length());
        edArticleEdit.requestFocus();
        if (!TextUtils.isEmpty(article.getItemImage())) {
            Glide.with(OfficeSuppliesDetailAC.this).load(article.getItemImage()).
                    apply( RequestOptions.skipMemoryCacheOf(true) //跳过内存缓存
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)) //禁用磁盘缓存
                            .placeholder(R.drawable.iv_article_default_grid_item)
                            .error(R.drawable.iv_article_default_grid_item))
                    .into(ivArticleEditPic);
        }else {
            ivArticleEditPic.setImageResource(R.drawable.iv_article_pic_add);
        }
        if (!TextUtils.isEmpty(article.getTypeName())){
            tvEditType.setText(article.getTypeName());
        }
        if (!TextUtils.isEmpty(article.getUnit())){
            edEditUnit.setText(article.getUnit());
        }
        if (!TextUtils.isEmpty(article.getSpecification())){
            tvEditG.setText(article.getSpecification());
        }
        if (!TextUtils.isEmpty(article.getLocationName())){
            tvEditLoc.setText(article.getLocationName());
        }
        tvArticleEditNum.setText(String.valueOf(article.getNum()));
        // The panel has no control for this status. A stored 0 gives "0" and any other value gives
        // "1", which update sends back unchanged.
        if (article.getNumWarnStatus() == 0){
            num_state="0";
        }else {
            num_state="1";
        }
        if (!TextUtils.isEmpty(article.getOverdueDate())){
            tvEditRemind.setText(article.getOverdueDate());
            overdue_date=article.getOverdueDate();
        }else {
            // Resetting to null when the item has no date keeps a date picked in an earlier,
            // unsaved opening out of the next update.
            overdue_date=null;
            tvEditRemind.setText("过期日期");
        }
        // setChecked fires the switch listener when the state changes, so that listener also runs
        // and, when unchecking, clears overdue_warn_date.
        if (article.getOverdueWarnStatus() == 0) {
            overdue_state = "0";
            ll_article_remain_date.setVisibility(View.GONE);
            dateLine.setVisibility(View.GONE);
            swEditOverWarn.setChecked(false);
        }else {
            overdue_state = "1";
            ll_article_remain_date.setVisibility(View.VISIBLE);
            dateLine.setVisibility(View.VISIBLE);
            swEditOverWarn.setChecked(true);
            if (!TextUtils.isEmpty(article.getOverdueWarnDate())) {
                tv_article_remain_date.setText(article.getOverdueWarnDate());
                overdue_warn_date = article.getOverdueWarnDate();
            }
        }
        if (!TextUtils.isEmpty(article.getRemark())){
            edEditRemark.setText(article.getRemark());
        }
    }

    /**
     * Request kind for the next reply. In MyStringCallback: 1 delete, 2 fetch, 3 edit, 4 count. In
     * MyStringCallback2: 1 token, 2 recognition, 3 barcode. One field serves both, so a reply is
     * read as whatever request last set it.
     */
    private int TAG;
    /**
     * The picture sent with the next edit. tempFileFromAlbum marks a file picked from the album;
     * after a successful edit such a file is kept, while camera and barcode pictures are deleted.
     */
    private File tempFile;
    private boolean tempFileFromAlbum;
    private String type_id;
    /**
     * Stays "1" only until initPopData copies the item's location id into it.
     */
    private String location_id = "1";
    private String overdue_state = "0";
    private String num_state = "0";
    private LoadingDialog loadingDialog;

    /**
     * Empty text does nothing, and the value stops at 0: "1" becomes "0", and "0" stays "0".
     */
    private void minus() {
        String oldNumStr = tvArticleEditNum.getText().toString();
        if (TextUtils.isEmpty(oldNumStr)) {
            return;
        }
        int oldNum = Integer.valueOf(oldNumStr);
        if (oldNum <=0) {
            return;
        }
        oldNum--;
        tvArticleEditNum.setText(String.valueOf(oldNum));
    }

    /**
     * Empty text does nothing; otherwise the value rises by one without a limit, e.g. "7" becomes
     * "8".
     */
    private void add() {
        if (TextUtils.isEmpty(tvArticleEditNum.getText().toString())) {
            return;
        }
        int newNum = Integer.valueOf(tvArticleEditNum.getText().toString());
        newNum++;
        tvArticleEditNum.setText(String.valueOf(newNum));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TYPE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        type_id = data.getStringExtra("id");
                        tvEditType.setText(data.getStringExtra("content"));
                    }
                }
                break;
            case REQUEST_LOC:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        location_id = data.getStringExtra("id");
                        tvEditLoc.setText(data.getStringExtra("content"));
                    }
                }
                break;
            // For the picture screen's result, "type" tells what came back: "1" is a camera photo,
            // which can also start recognition when "flag" is true, "2" is an album image Uri and
            // "3" is a scanned barcode. Unlike the other cases, data is read without a null check.
            case REQUEST_SCAN_PHOTO:
                if (resultCode == RESULT_OK) {

                    String type = data.getStringExtra("type");
                    // processPhoto sets tempFile before getAuth runs, because the recognition
                    // request that follows the token reply reads tempFile.
                    if (type.equals("1")) {
                        boolean canAuth = data.getBooleanExtra("flag", false);
                        processPhoto(data);
                        if (canAuth) {
                            getAuth();
                        }
                    } else if(type.equals("2")) {
                        // BitmapUtil.getPath turns the album Uri into a file path, which
                        // processAlbum then compresses and overwrites in place.
                        processAlbum(BitmapUtil.getPath(this, data.getData()));
                    } else if (type.equals("3")) {
                        // The barcode lookup can fill the name, spec and picture in
                        // MyStringCallback2's TAG 3 branch.
                        getBarInfo(data.getStringExtra("barCode"));
                    }
                }
                break;
        }
    }

    /**
     * Posts the item id, the user id and placeCode with TAG 1. On a 200 reply the callback returns
     * delId and hasUpdate to the caller and finishes. The request id 100 reaches the callback,
     * which does not read it.
     */
    private void deleteId() {
        TAG=1;
        String url = String.format(NetField.ENTERPRISE, "placeItem/delItemById");
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(article.getId()));
        params.put("userId", user_id);
        params.put("placeCode",placeCode);
        OkHttpUtils
                .post()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }
    /**
     * GETs one item by id with TAG 2. The reply is parsed in MyStringCallback and shown through
     * getArticle. It is used both on first load and to refresh after an edit.
     */
    private void findArticleById(String id){
        TAG=2;
        String url = String.format(NetField.ENTERPRISE, "placeItem/getItemInfoById");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", user_id);
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken", equipment_id)
                .url( url)
                .build()
                .execute(new MyStringCallback());
    }

    /**
     * Every network failure dismisses the loading dialog if it shows and toasts a network error. A
     * reply is parsed as BaseReponse: retCode 200 branches on TAG, 500103 hands data.offlineTime
     * to Offline.LoginOffline, and any other code toasts the reply's message.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Log.v("获取失败",call.toString()+"++++"+e.toString());
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            Toast.makeText(OfficeSuppliesDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功",response);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            BaseReponse baseReponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            // Only retCode 200 reaches the TAG branches, so a failed edit or count change leaves
            // the panel and the shown count as they were.
            if (baseReponse.getRetCode()==200) {
                if(TAG==1){
                    Intent intent=new Intent();
                    intent.putExtra("delId",article.getId());
                    intent.putExtra("hasUpdate",true);
                    ToastUtils.show(OfficeSuppliesDetailAC.this,"删除成功",0);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else if (TAG == 2) {
                    // The item sits two levels deep, e.g. {"data":{"data":{...item...}}}, and only
                    // the inner object is turned into PlaceItem. A JSONException is only printed
                    // and leaves article and the views unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.getJSONObject("data").toString();
                        JSONObject jsonEntity = new JSONObject(data);
                        data = jsonEntity.getJSONObject("data").toString();
                        article = GsonUtil.GsonToBean(data, PlaceItem.class);
                        getArticle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (TAG == 3) {
                    Toast.makeText(OfficeSuppliesDetailAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // The uploaded picture file, unless picked from the album, is deleted after a
                    // successful update. It is read again only if picked again.
                    if (tempFile!=null && tempFile.exists() && !tempFileFromAlbum) {
                        tempFile.delete();
                    }
                    // After a successful edit the panel closes and the item is fetched again, so
                    // the detail view shows what the server stored. findArticleById sets TAG to 2
                    // for that reply.
                    viewEdit.setVisibility(View.GONE);
                    articleDetailPost.setVisibility(View.VISIBLE);
                    findArticleById(String.valueOf(article.getId()));
                    hasUpdate=true;
                }else if (TAG==4){
                    // The view and article take the pending totalNum only now, once the server has
                    // accepted it.
                    hasUpdate=true;
                    tvArticleNumDetail.setText(String.valueOf(totalNum));
                    article.setNum(totalNum);
                }
            }else if(baseReponse.getRetCode()==500103){
                // On 500103 the reply's data.offlineTime is passed to Offline.LoginOffline; a
                // parse failure is only printed.
                try {
                    JSONObject json = new JSONObject(response);
                    String data = json.getJSONObject("data").toString();
                    data = new JSONObject(data).getString("offlineTime");
                    Offline.LoginOffline(OfficeSuppliesDetailAC.this,data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(OfficeSuppliesDetailAC.this,baseReponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true for the back key only; other keys reach the default handling. Back sets the same
     * result as the back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUpdate||Constant.isTypeUpdated){
                Intent intent=new Intent();
                intent.putExtra("hasUpdate",hasUpdate);
                setResult(Activity.RESULT_OK,intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

private void checkPermission(){
    // Asks for camera and storage permissions with PermissionX. A reason dialog is shown before
    // asking, and permanently denied permissions lead to a dialog pointing to app settings. Only
    // the allGranted case opens ScanAndTakePicAC under REQUEST_SCAN_PHOTO; a partial grant does
    // nothing.
    PermissionX.init(OfficeSuppliesDetailAC.this)
            .permissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
            .explainReasonBeforeRequest()
            .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                @Override
                public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                    scope.showRequestReasonDialog(deniedList,
                            "用于添加设备、修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务",
                            "我已明白","取消");
                }
            })
            .onForwardToSettings(new ForwardToSettingsCallback() {
                @Override
                public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                    scope.showForwardToSettingsDialog(deniedList,
                            "您需要去应用程序设置当中手动开启权限",
                            "我已明白","取消");
                }
            })
            .request(new RequestCallback() {
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        startActivityForResult(new Intent(OfficeSuppliesDetailAC.this, ScanAndTakePicAC.class), REQUEST_SCAN_PHOTO);
                    }
                }
            });

}

    /**
     * authHost issues the access token, and the recognition request appends that token to newUrl
     * as the value of access_token.
     */
    private String authHost = "https://aip.baidubce.com/oauth/2.0/token";
    private String newUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general?access_token=";

    /**
     * Recognition results are cleared and refilled on each TAG 2 reply. The popup's adapter gets
     * this same list.
     */
    ArrayList<ImageCognitonBeam> list = new ArrayList<>();

    /**
     * Shows the results in a popup 300 dp wide, centred over the panel's picture, and dims the
     * window to alpha 0.5 until dismissed, when alpha returns to 1.0. Tapping a result copies its
     * keyword into the name field and closes the popup.
     */
    private void selectResult(List<ImageCognitonBeam> list) {
        View contentView = LayoutInflater.from(OfficeSuppliesDetailAC.this).inflate(R.layout.pop_result, null);
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(OfficeSuppliesDetailAC.this,300), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(ivArticleEditPic,Gravity.CENTER,0,0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        RecyclerView resultList = (RecyclerView) contentView.findViewById(R.id.pop_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(OfficeSuppliesDetailAC.this));
        ItemResultAdapter adapter = new ItemResultAdapter(list,OfficeSuppliesDetailAC.this);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                edArticleEdit.setText(list.get(position).getKeyword());
                popupWindow.dismiss();
            }
        });
        resultList.setAdapter(adapter);
    }

    private final String app_id="YOUR_APP_ID";
    private final String app_secret="YOUR_APP_SECRET";

    /**
     * Reads tempFile's bytes, Base64-encodes them and posts them as "image" with baike_num "0".
     * TAG 2 makes MyStringCallback2 parse the "result" array. It runs only from the token reply.
     */
    private void advancedGeneral(String accessToken) {
        TAG=2;
        try {
            String path = tempFile.getAbsolutePath();
            Log.v("size",tempFile.length()+"");


            byte[] imgData = FileUtil.readFileByBytes(tempFile.getAbsolutePath());
            Log.v("size2", tempFile.length()+"");
            String imgStr = Base64Util.encode(imgData);
            OkHttpUtils
                    .post()
                    .addParams("image", imgStr)
                    .addParams("baike_num","0")
                    .url(newUrl+accessToken)
                    .build()
                    .execute(new MyStringCallback2());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers the token, recognition and barcode requests. A network failure cancels the loading
     * dialog and toasts a failure. Any exception while reading a reply, such as a missing JSON
     * key, cancels the dialog if it shows and is only printed.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            loadingDialog.cancel();
            Toast.makeText(OfficeSuppliesDetailAC.this,"操作失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            // the token response carries the access token, keep it out of the log
            if (TAG != 1)
                Log.v("上传成功，数据：", response.toString());
            try {
                JSONObject jsonObject=new JSONObject(response);
                // A reply with an "error" key stops the chain with a toast. Otherwise the access
                // token goes straight into advancedGeneral, which sets TAG to 2 before its own
                // request.
                if (TAG==1) {//获取token
                    if (jsonObject.has("error")) {
                        loadingDialog.cancel();
                        Toast.makeText(OfficeSuppliesDetailAC.this,"请求错误",Toast.LENGTH_SHORT).show();
                    }else {
                        String access_token = jsonObject.getString("access_token");
                        advancedGeneral( access_token);
                    }
                } else if (TAG == 2) {
                    loadingDialog.cancel();
                    list.clear();
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    // Each entry's keyword, root and score are required; one entry missing them
                    // throws, which the outer catch turns into a closed dialog with no popup.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ImageCognitonBeam cognitonBeam=new ImageCognitonBeam();
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        cognitonBeam.setKeyword(jsonObject1.getString("keyword"));
                        cognitonBeam.setRoot(jsonObject1.getString("root"));
                        cognitonBeam.setScore(jsonObject1.getDouble("score"));
                        list.add(cognitonBeam);
                    }
                    selectResult(list);
                }else if (TAG == 3) {
                    BarCodeInfo barCodeInfo = GsonUtil.GsonToBean(response.toString(), BarCodeInfo.class);
                    // Code 1 means data is present, 0 shows the service's message, and any other
                    // code shows a generic scan error. The loading dialog is closed on every path.
                    if (barCodeInfo.getCode() == 1) {
                        BarCodeBean barCodeBean = barCodeInfo.getData();
                        if (barCodeBean.getImg() != null) {
                            Glide.with(OfficeSuppliesDetailAC.this)
                                    .asBitmap()
                                    .load(barCodeBean.getImg())
                                    .listener(new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                            loadingDialog.cancel();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(new SimpleTarget<Bitmap>() {
                                              @Override
                                              public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                  // The downloaded bitmap is compressed into a new jpg
                                                  // under the app's external files "photos" folder,
                                                  // named by the current time in milliseconds. It
                                                  // becomes the non-album tempFile, so a successful
                                                  // edit deletes it.
                                                  File appDir = new File(getExternalFilesDir(null).getAbsolutePath(), "photos");
                                                  if (!appDir.exists()) appDir.mkdirs();
                                                  File tf = new File(appDir, System.currentTimeMillis() + ".jpg");
                                                  BitmapUtil.qualityCompress(resource, tf);
                                                  int[] saveBitmap = BitmapUtil.getPictureSize(tf.getAbsolutePath());
                                                  width = saveBitmap[0];
                                                  height = saveBitmap[1];
                                                  tempFile = new File(tf.getAbsolutePath());
                                                  tempFileFromAlbum = false;
                                                  ivArticleEditPic.setImageBitmap(BitmapFactory.decodeFile(tf.getAbsolutePath()));
                                                  loadingDialog.cancel();
                                              }
                                          });
                        }else {
                            loadingDialog.cancel();
                        }
                        // Name and spec are filled at once, before the picture download finishes.
                        edArticleEdit.setText(barCodeBean.getGoodsName());
                        tvEditG.setText(barCodeBean.getStandard());
                    } else if (barCodeInfo.getCode() == 0) {
                        loadingDialog.cancel();
                        ToastUtils.show(OfficeSuppliesDetailAC.this,barCodeInfo.getMsg());
                    } else {
                        loadingDialog.cancel();
                        ToastUtils.show(OfficeSuppliesDetailAC.this,"扫码错误");
                    }
                }
            } catch (Exception e) {
                if (loadingDialog.isShowing())
                    loadingDialog.cancel();
                e.printStackTrace();
            }
        }
    }

    /**
     * The camera file is compressed and written back over itself, then its size is read from the
     * saved file. tempFile points at it, so update uploads the compressed version.
     */
    private void processPhoto(Intent data) {
        String filePath = data.getStringExtra("imagePath");
        tempFile = new File(filePath);
        tempFileFromAlbum = false;
        //压缩后写回原文件
        Bitmap bitmap = BitmapUtils.getCompressedBitmap(tempFile.getAbsolutePath());
        BitmapUtil.saveBitmapFile(tempFile.getAbsolutePath(), bitmap);
        int[] photoSize = BitmapUtil.getPictureSize(filePath);
        width = photoSize[0];
        height = photoSize[1];

        ivArticleEditPic.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }
    /**
     * Same compress-and-overwrite on the album file, but the size comes from decoding the saved
     * bitmap, and the file is marked as from the album so it is not deleted after a successful
     * edit.
     */
    private void processAlbum(String filePath) {
        Bitmap bitmap = BitmapUtils.getCompressedBitmap(filePath);
        BitmapUtil.saveBitmapFile(filePath, bitmap);
        bitmap = BitmapFactory.decodeFile(filePath);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        ivArticleEditPic.setImageBitmap(bitmap);
        tempFile = new File(filePath);
        tempFileFromAlbum = true;
    }
    /**
     * Starts the recognition chain: it shows the loading dialog and posts a client-credentials
     * grant with TAG 1. The dialog stays up until the recognition reply, an error, or an exception
     * closes it.
     */
    private void getAuth() {
        TAG=1;
        loadingDialog.text("加载中");
        loadingDialog.show();
        Map<String, String>  params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        OkHttpUtils
                .post()
                .params(params)
                .url(authHost)
                .build()
                .execute(new MyStringCallback2());
    }

    private void getBarInfo(String barCode) {
        // Sets TAG 3 and shows the loading dialog, then GETs the product details for the code with
        // needImg "true", so the reply can include a picture address.
        TAG = 3;
        loadingDialog.text("加载中");
        loadingDialog.show();
        Map<String, String>  params = new HashMap<>();
        params.put("barcode",barCode);
        params.put("app_id",app_id);
        params.put("app_secret",app_secret);
        params.put("needImg",String.valueOf(true));
        OkHttpUtils
                .get()
                .params(params)
                .url("https://www.mxnzp.com/api/barcode/goods/details")
                .build()
                .execute(new MyStringCallback2());
    }

    /**
     * setFilters replaces any filters the field already had, so after this call only the listed
     * filters apply.
     */
    public void setProhibitEmoji(EditText editText) {
        editText.setFilters(new InputFilter[] { InputCheckUtils.getInputFilterProhibitEmoji(this), InputCheckUtils.getInputFilterProhibitArticle(this) });
    }
    public void setProhibitEmoji2(EditText editText) {
        editText.setFilters(new InputFilter[] { InputCheckUtils.getInputFilterProhibitEmoji(this)});
    }

    /**
     * Reads the panel into fields and stops early, before the loading dialog, if checkData fails.
     * numWarn comes from the stored item, because the panel does not edit it. Optional values are
     * sent only when non-null.
     */
    private void update() {
        TAG=3;
        num=tvArticleEditNum.getText().toString();
        num_warn = String.valueOf(article.getNumWarn());
        unit=edEditUnit.getText().toString();
        spec = tvEditG.getText().toString();
        remark = edEditRemark.getText().toString();
        if (!checkData()) {
            return;
        }
        loadingDialog.text("加载中");
        loadingDialog.show();
        String url = String.format(NetField.ENTERPRISE, "placeItem/updateItemInfo");
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(article.getId()));
        params.put("placeCode", placeCode);  //位置编号
        params.put("name", edArticleEdit.getText().toString());
        params.put("adder", user_id);
        // Sent on every edit, even without a new picture, in which case they hold 0 or the size
        // from an earlier pick.
        params.put("width", width+"");
        params.put("height", height+"");
        if (type_id!=null)
            params.put("typeId", type_id);
        if (unit!=null)
            params.put("unit", unit);
        if (spec!=null)
            params.put("specification", spec);
        if (location_id!=null)
            params.put("locationId", location_id);
        params.put("num", num);
        params.put("numWarnStatus", num_state);
        params.put("numWarn", num_warn);
        if (overdue_date!=null)
            params.put("overdueDate", overdue_date);
        params.put("overdueWarnStatus", overdue_state);
        if (overdue_warn_date!=null)
            params.put("overdueWarnDate", overdue_warn_date);
        if (remark!=null)
            params.put("remark", remark);
        // With an existing tempFile the request becomes a multipart upload with the picture as
        // "file"; otherwise the same fields go as a plain form post. Both replies are handled as
        // TAG 3.
        if (tempFile!=null && tempFile.exists()) {
            OkHttpUtils
                    .post()
                    .params(params)
                    .addHeader("loginToken", equipment_id)
                    .addFile("file",tempFile.getName(),tempFile)
                    .url(url)
                    .build()
                    .execute(new MyStringCallback());
        }else {
            OkHttpUtils
                    .post()
                    .params(params)
                    .addHeader("loginToken", equipment_id)
                    .url(url)
                    .build()
                    .execute(new MyStringCallback());
        }
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * Date rules apply only when the dates differ from the stored ones. With the reminder on, the
     * reminder date is required, must pass compareDate against a set overdue date, and fails when
     * compareDate against today is true unless it equals today. With the reminder off, a changed
     * overdue date fails when compareDate against today is true, but only when the item already
     * had an overdue date.
     */
    private boolean checkData() {
        if (overdue_state.equals("1") ) {
            if ((article!=null) &&
                    ((article.getOverdueDate()!=null && !article.getOverdueDate().equals(overdue_date)) ||
                            (article.getOverdueWarnDate()!=null && !article.getOverdueWarnDate().equals(overdue_warn_date)) ||
                            (overdue_warn_date!=null && article.getOverdueWarnDate()==null) ||
                            (article.getOverdueDate()==null && overdue_date!=null))) {
                if (TextUtils.isEmpty(overdue_warn_date)) {
                    ToastUtils.show(this, "请选择过期提醒日期");
                    return false;
                }
                if (!TextUtils.isEmpty(overdue_date) && !DateUtils.compareDate(overdue_warn_date, overdue_date)) {
                    ToastUtils.show(this, "提醒日期要小于过期日期");
                    return false;
                }
                if (DateUtils.compareDate(overdue_warn_date, DateUtils.getCurrentYMD()) && !overdue_warn_date.equals(DateUtils.getCurrentYMD())){
                    ToastUtils.show(this, "提醒日期不能早于当前日期");
                    return false;
                }
            }
        }else if (!TextUtils.isEmpty(overdue_date)){
            if (article != null && (article.getOverdueDate()!=null && !overdue_date.equals(article.getOverdueDate())) &&
                    DateUtils.compareDate(overdue_date, DateUtils.getCurrentYMD())) {
                ToastUtils.show(this,"过期日期不能早于当前日期");
                return false;
            }
        }
        // Unchanged dates, or a switched-off reminder with no overdue date, pass without any
        // check.
        return true;
    }
}
