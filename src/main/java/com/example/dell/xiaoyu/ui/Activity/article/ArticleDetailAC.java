/*
 * Shows one stored item and lets a user with rights change its count, delete it, or edit it in a
 * panel that slides up over the screen. The item comes either from the server by id or straight
 * from the launching intent. getArticle draws it into the detail views, and initPopData copies it
 * into the panel's fields and working state. The save button runs checkData and then update, which
 * posts the edits. Replies come back through MyStringCallback, routed by the TAG value it copied,
 * and hasUpdate is set on success so that leaving the screen reports the change. A new picture can
 * come from the camera, the album or a barcode lookup; a camera photo can also ask an
 * image-recognition service for name suggestions through MyStringCallback2.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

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
import com.example.dell.xiaoyu.bean.Article;
import com.example.dell.xiaoyu.bean.BarCodeBean;
import com.example.dell.xiaoyu.bean.BarCodeInfo;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.ImageCognitonBeam;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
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

import static android.view.View.GONE;

/**
 * 编辑物品详情
 */
public class ArticleDetailAC extends BaseActivity {
    @BindView(R.id.article_detail_back)
    ImageButton articleDetailBack;
    @BindView(R.id.article_detail_img)
    ImageView articleDetailImg;
    @BindView(R.id.article_detail_spec)
    TextView articleDetailSpec;
    @BindView(R.id.article_detail_overdue)
    TextView articleDetailOverdue;
    @BindView(R.id.article_detail_type)
    TextView articleDetailType;
    @BindView(R.id.article_detail_location)
    TextView articleDetailLocation;
    @BindView(R.id.article_detail_txt)
    TextView articleDetailTxt;
    @BindView(R.id.article_detail_time)
    TextView articleDetailTime;
    /**
     * Despite its name, this is bound to the delete button. It is hidden while the edit panel is
     * open and shown again when the panel closes or a save succeeds.
     */
    @BindView(R.id.article_detail_delete)
    Button articleDetailPost;
    /**
     * Tapping this view opens the same delete confirmation as the delete button.
     */
    @BindView(R.id.article_detail_process)
    TextView articleDetailProcess;
    @BindView(R.id.ll_article_detail_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_article_detail_remark)
    TextView tvArticleDetailRemark;
    @BindView(R.id.tv_article_num_detail)
    TextView tvArticleNumDetail;
    @BindView(R.id.tv_article_detail_warn_num)
    TextView tvArticleDetailWarnNum;
    @BindView(R.id.article_detail_num_ll1)
    LinearLayout articleDetailNumLl1;
    @BindView(R.id.article_detail_num_ll2)
    LinearLayout articleDetailNumLl2;
    @BindView(R.id.tv_article_detail_over_date)
    TextView tvArticleDetailOverDate;
    @BindView(R.id.article_detail_over_date_ll)
    LinearLayout articleDetailOverDateLl;
    @BindView(R.id.article_detail_over_date_ll2)
    LinearLayout articleDetailOverDateLl2;
    @BindView(R.id.tv_article_detail_remain_date)
    TextView tvArticleDetailRemainDate;
    @BindView(R.id.article_detail_over_date_ll1)
    LinearLayout articleDetailOverDateLl1;
    @BindView(R.id.article_detail_num_view)
    View articleDetailNumView;
    @BindView(R.id.article_detail_over_date_view)
    View articleDetailOverDateView;
    @BindView(R.id.tv_article_detail_edit)
    TextView tvArticleDetailEdit;
    @BindView(R.id.tv_article_detail_num_minus)
    TextView tvArticleDetailNumMinus;
    @BindView(R.id.tv_article_detail_num_add)
    TextView tvArticleDetailNumAdd;
    @BindView(R.id.article_detail_num_ll)
    LinearLayout articleDetailNumLl;
    /**
     * Edit-panel views, filled by findViewById in initPopView and given their values from the item
     * in initPopData.
     */
    private TextView tvEditType;
    private TextView tvEditLoc;
    private ImageView ivArticleEditPic;
    private EditText edArticleEdit;
    private TextView tvEditRemind;
    private TextView tvArticleEditNum;
    private Switch swEditOverWarn;
    private EditText edEditUnit;
    private EditText tvEditG;
    private EditText edEditRemark;
    /**
     * Shared by both date pickers. A new DatePickDialog is built on every tap, so this only ever
     * holds the most recent one.
     */
    private DatePickDialog dialog;
    private TextView add, minus, tv_article_remain_date;
    private LinearLayout ll_article_remain_date;
    private ImageView edit_del;
    /**
     * The item on show, and the baseline that checkData compares edited dates against. It is
     * replaced when the reply to a load by id arrives.
     */
    private Article article;
    /**
     * The edit panel's container. It becomes visible on an edit tap and is hidden by the close
     * icon or by a successful save.
     */
    private View viewEdit;
    private Button btn_edit_post;
    /**
     * Slides the panel up from one panel-height below its place to rest: y goes from 1.0 to 0.0 of
     * its own height, over 400 ms.
     */
    private TranslateAnimation ctrlAnimation;
    private String spec;
    /**
     * When the intent carries this id, init loads the item from the server rather than reading a
     * serialized Article.
     */
    private String targetId;
    /**
     * The picture chosen in this edit session. It is uploaded by update only if the file exists,
     * deleted after a successful save, and set to null when the panel is closed.
     */
    private File tempFile;
    private RoundedCornersTransform transform;
    private ShowBigPhoto showBigPhoto;
    /**
     * Working values for a save. num, unit, spec and remark are read in update; the two dates are
     * filled by the pickers and by initPopData, in yyyy-MM-dd form.
     */
    private String remark, num, unit, num_warn, overdue_date, overdue_warn_date;
    /**
     * Image size sent with every update. It starts from the item in initPopData and is replaced
     * whenever a new camera, album or barcode picture is set.
     */
    private int width, height;
    /**
     * Edit rights passed in by the caller; together with master it decides in init whether the
     * editing controls stay visible.
     */
    private int store;
    //是否更新列表
    private boolean hasUpdate = false;
    /**
     * Created in initPopView. init calls initPopView last, after any load by id has been sent, and
     * the load reply's handler checks isShowing on this object.
     */
    private LoadingDialog loadingDialog;
    /**
     * Category id sent with a save and passed to the category picker. It is seeded from the item
     * in initPopData and replaced by the picker's result.
     */
    private String type_id;
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide how to
     * read the returned data.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_LOC = 2;
    private static final int REQUEST_SCAN_PHOTO = 101;
    /**
     * Token endpoint for the recognition service; getAuth posts client credentials here.
     */
    private String authHost = "https://aip.baidubce.com/oauth/2.0/token";
    /**
     * Recognition endpoint. advancedGeneral appends the access token from the token reply directly
     * to this string.
     */
    private String newUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general?access_token=";
    /**
     * Picks which branch of the reply callbacks runs. MyStringCallback copies it when created and
     * MyStringCallback2 reads it when a reply arrives, so every request method sets it just before sending. In
     * MyStringCallback, 1 is delete, 2 load by id, 3 save edits and 4 count change. In
     * MyStringCallback2, 1 is the token request, 2 image recognition and 3 barcode lookup.
     */
    private int TAG;
    /**
     * Sent as query parameters with every barcode lookup in getBarInfo.
     */
    private final String app_id = "YOUR_APP_ID";
    private final String app_secret = "YOUR_APP_SECRET";
    /**
     * Recognition results. The TAG 2 reply clears and refills it, so only the newest reply's
     * entries are shown in selectResult.
     */
    ArrayList<ImageCognitonBeam> list = new ArrayList<>();
    /**
     * Location sent with a save and passed to the location picker. initPopData overwrites it with
     * the item's own location before the panel is used.
     */
    private String location_id = "1";
    /**
     * Copied from the item in getArticle, and sent with the picker intents, count changes and
     * saves.
     */
    private String deviceCode;
    /**
     * "1" while the expiry reminder switch is on, "0" while it is off. It is sent as
     * overdue_warn_status and chooses which branch of checkData runs.
     */
    private String overdue_state = "0";
    /**
     * Sent as num_warn_status. Only initPopData sets it, from the item, so the panel always saves
     * the stored value.
     */
    private String num_state = "0";
    /**
     * Divider that is shown and hidden together with the reminder-date row.
     */
    private View dateLine;

    @Override
    protected int getLayout() {
        return R.layout.activity_article_detail;
    }

    /**
     * The count that add2 or minus2 asked for. The TAG 4 reply copies it into the view and into
     * article, so the shown count changes only after the server accepts it.
     */
    int totalNum;

    /**
     * Sets up the slide animation and the image transform, loads the item, hides the editing
     * controls when rights are missing, and then wires the edit panel.
     */
    @Override
    protected void init() {
        ctrlAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        ctrlAnimation.setDuration(400);
        viewEdit = findViewById(R.id.view_edit);
        // Rounds the detail image with a 9 dp radius, on the corners chosen by the four flags
        // below.
        transform = new RoundedCornersTransform(this, DensityUtils.dp2px(this, 9.0f));
        transform.setNeedCorner(true, true, false, false);
        tvArticleDetailRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
        targetId = getIntent().getStringExtra("targetId");
        // The id path fills the views later, when the reply arrives. The extra path fills them at
        // once. If neither is present, article stays null and the layout's defaults remain.
        if (targetId != null) {
            findArticleById(targetId);
        } else {
            article = (Article) getIntent().getSerializableExtra("article");
            if (article != null) {
                getArticle();
            }
        }

        /**
         * 既不是master也没有store权限时，隐藏编辑、删除和数量增减
         */
        master = getIntent().getIntExtra("master", 0);
        store = getIntent().getIntExtra("store", 0);
        // Example: master 0 with store 2 keeps every control; master 0 with store 0 hides edit,
        // delete and both count buttons.
        if (master != 1 && store == 0) {
            tvArticleDetailEdit.setVisibility(GONE);
            articleDetailPost.setVisibility(GONE);
            tvArticleDetailNumMinus.setVisibility(GONE);
            tvArticleDetailNumAdd.setVisibility(GONE);
        }

        // Must run in init so that the panel listeners and loadingDialog exist before any tap.
        initPopView();
    }

    /**
     * 根据id获取物品详情
     *
     * @param id
     */
    private void findArticleById(String id) {
        // MyStringCallback copies TAG when it is constructed, so TAG has to be set before the
        // request line builds the callback.
        TAG = 2;
        // NetField.TESTSERVICES is a format string, and the endpoint path fills its placeholder.
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/getInfoById");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Every call to this app's own server carries equipment_id in the loginToken header.
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).build().execute(new MyStringCallback());
    }

    /**
     * Draws article into the detail views. It runs from init and again after each load by id. Each
     * optional value hides its row, or leaves the layout text, when absent.
     */
    private void getArticle() {
        // Cached because the pickers, count changes and saves all send it.
        deviceCode = article.getDevice_code();
        articleDetailTxt.setText(article.getContent());
        // Memory and disk caching are both turned off, so each render downloads the URL again; a
        // picture replaced under the same URL then shows its new version.
        if (!TextUtils.isEmpty(article.getImage_url())) {
            Glide.with(this)
                    .load(article.getImage_url())
                    .apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(R.drawable.iv_article_default_grid_top_corner_item)
                            .error(R.drawable.iv_article_default_grid_top_corner_item)
                            .transform(transform))
                    .into(articleDetailImg);
            // Built only when there is a URL. The image click checks the same condition before
            // using it.
            showBigPhoto = new ShowBigPhoto(this, article.getImage_url());
        } else
            articleDetailImg.setImageResource(R.drawable.iv_article_default_grid_top_corner_item);
        if (!TextUtils.isEmpty(article.getSpecification())) {
            articleDetailSpec.setText(String.format("规格：%s", article.getSpecification()));
        }
        if (!TextUtils.isEmpty(article.getTypeContent())) {
            articleDetailType.setText(String.format("分类：%s", article.getTypeContent()));
        }
        if (!TextUtils.isEmpty(article.getLocationContent())) {
            articleDetailLocation.setText(String.format("位置：%s", article.getLocationContent()));
        }
        articleDetailTime.setText(DateUtils.parseDateToYMH(article.getAdd_time()));
        // A count of 0 or below hides the whole count row instead of showing 0.
        if (article.getNum() > 0) {
            tvArticleNumDetail.setText(String.valueOf(article.getNum()));
        } else articleDetailNumLl.setVisibility(GONE);
        // Example: a warning level of 5 with unit "box" shows "5box"; with no unit it shows "5". A
        // level of 0 or below hides the warning row and its divider.
        if (article.getNum_warn() > 0) {
            if (article.getUnit() != null) {
                tvArticleDetailWarnNum.setText(String.format("%s%s", article.getNum_warn(), article.getUnit()));
            } else {
                tvArticleDetailWarnNum.setText(String.valueOf(article.getNum_warn()));
            }
        } else {
            articleDetailNumView.setVisibility(GONE);
            articleDetailNumLl2.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(article.getOverdue_date())) {
            articleDetailOverDateLl1.setVisibility(View.VISIBLE);
            tvArticleDetailOverDate.setText(DateUtils.parseDateToYMD(article.getOverdue_date()));

        } else articleDetailOverDateLl1.setVisibility(GONE);
        // Status 1 shows the reminder row only when a reminder date exists. With status 1 and no
        // date, the row keeps whatever visibility it already had.
        if (article.getOverdue_warn_status() == 1) {
            if (!TextUtils.isEmpty(article.getOverdue_warn_date())) {
                tvArticleDetailRemainDate.setText(DateUtils.parseDateToYMD(article.getOverdue_warn_date()));
                articleDetailOverDateView.setVisibility(View.VISIBLE);
                articleDetailOverDateLl2.setVisibility(View.VISIBLE);
            }
        } else {
            articleDetailOverDateView.setVisibility(GONE);
            articleDetailOverDateLl2.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(article.getRemark())) {
            tvArticleDetailRemark.setText(article.getRemark());
            llRemark.setVisibility(View.VISIBLE);
        } else llRemark.setVisibility(GONE);
        // This test is for null, not for empty, unlike the expiry row above. The label turns
        // orange when getOverDaysNum is negative and uses the normal text color otherwise.
        if (article.getOverdue_date() != null) {
            articleDetailOverdue.setVisibility(View.VISIBLE);
            articleDetailOverdue.setText(article.getWarnStr());
            if (article.getOverDaysNum() < 0)
                articleDetailOverdue.setTextColor(getResources().getColor(R.color.orange_3A));
            else articleDetailOverdue.setTextColor(getResources().getColor(R.color.textcolor));
        } else articleDetailOverdue.setVisibility(GONE);
    }

    /**
     * Routes taps on the bound views.
     */
    @OnClick({R.id.article_detail_back, R.id.article_detail_delete, R.id.article_detail_img, R.id.tv_article_detail_edit, R.id.tv_article_detail_num_add, R.id.tv_article_detail_num_minus, R.id.article_detail_process})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.article_detail_back:
                // A result is set only when this screen changed something or
                // Constant.isTypeUpdated is set. Example: only the category list changed, so the
                // caller gets RESULT_OK with hasUpdate false.
                if (hasUpdate || Constant.isTypeUpdated) {
                    Intent intent = new Intent();
                    intent.putExtra("hasUpdate", hasUpdate);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.article_detail_delete:
                // ok deletes and then closes the dialog. Nothing is removed until the server
                // replies, and that reply finishes the screen.
                FingerDialog fingerDialog = new FingerDialog(ArticleDetailAC.this, "提示", "是否删除该物品", false) {
                    @Override
                    public void ok() {
                        deleteId();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        // cancel1 only closes the dialog.
                        super.cancel();
                    }
                };
                fingerDialog.show();
                break;
            case R.id.article_detail_img:
                // The enlarged view exists only when the item has an image URL, so taps on a
                // default picture do nothing.
                if (!TextUtils.isEmpty(article.getImage_url())) {
                    showBigPhoto.showDetailPhoto();
                }
                break;
            case R.id.tv_article_detail_edit:
                // The panel is filled from the current item before it is shown, so a reopened
                // panel drops any values left from an earlier session.
                initPopData();
                viewEdit.setVisibility(View.VISIBLE);
                viewEdit.startAnimation(ctrlAnimation);
                // Hidden so delete can't be tapped while editing; the close icon and a successful
                // save bring it back.
                articleDetailPost.setVisibility(GONE);
                break;
            case R.id.tv_article_detail_num_add:
                add2();
                break;
            case R.id.tv_article_detail_num_minus:
                minus2();
                break;
            // Same confirmation and delete as the delete button.
            case R.id.article_detail_process:
                FingerDialog fingerDialog2 = new FingerDialog(ArticleDetailAC.this, "提示", "是否删除该物品", false) {
                    @Override
                    public void ok() {
                        deleteId();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                };
                fingerDialog2.show();
                break;
        }
    }

    /**
     * 数量-1
     */
    private void minus2() {
        // Reads the shown count, not article. Example: it shows 3, so newNum 2 is sent and the
        // view changes to 2 only when the server accepts. At 0 nothing is sent.
        int num = Integer.valueOf(tvArticleNumDetail.getText().toString());
        if (num <= 0) return;
        num--;
        // Kept so that the reply handler can apply the new value.
        totalNum = num;
        updateNum(num);
    }

    /**
     * 修改物品的数量
     *
     * @param num
     */
    private void updateNum(int num) {
        // Tag 4 tells the reply handler to apply totalNum.
        TAG = 4;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/updateItemNum");
        Map<String, String> map = new HashMap<>();
        // user_id and equipment_id are not declared in this class, so they come from BaseActivity.
        map.put("userId", user_id);
        map.put("deviceCode", deviceCode);
        map.put("itemId", String.valueOf(article.getId()));
        map.put("newNum", String.valueOf(num));
        OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).build().execute(new MyStringCallback());
    }

    /**
     * 数量+1
     */
    private void add2() {
        // There is no upper limit here. Example: 9 shown gives newNum 10.
        int num = Integer.valueOf(tvArticleNumDetail.getText().toString());
        num++;
        totalNum = num;
        updateNum(num);
    }


    /**
     * Looks up the panel's views and wires all of its listeners. It runs once, from init.
     */
    private void initPopView() {
        ivArticleEditPic = findViewById(R.id.iv_article_edit_pic);
        edArticleEdit = findViewById(R.id.ed_article_edit);
        tvEditType = findViewById(R.id.tv_edit_type);
        tvEditLoc = findViewById(R.id.tv_edit_loc);
        tvEditRemind = findViewById(R.id.tv_edit_remind);
        tvArticleEditNum = findViewById(R.id.tv_article_edit_num);
        swEditOverWarn = findViewById(R.id.sw_edit_over_warn);
        edEditUnit = findViewById(R.id.ed_edit_unit);
        tvEditG = findViewById(R.id.tv_edit_g);
        edEditRemark = findViewById(R.id.ed_edit_remark);
        add = findViewById(R.id.tv_article_edit_num_add);
        minus = findViewById(R.id.tv_article_edit_num_minus);
        edit_del = findViewById(R.id.iv_article_edit_del);
        btn_edit_post = findViewById(R.id.btn_edit_post);
        ll_article_remain_date = findViewById(R.id.ll_article_remain_date);
        tv_article_remain_date = findViewById(R.id.tv_article_remain_date);
        dateLine = findViewById(R.id.date_line);
        loadingDialog = new LoadingDialog(this, "加载中");

        // The name field gets both input filters; the remark field gets only the emoji filter.
        // setFilters replaces any filters set before.
        setProhibitEmoji(edArticleEdit);
        setProhibitEmoji2(edEditRemark);

        // The picker receives the current category so it can mark it. Its answer comes back in
        // onActivityResult under REQUEST_TYPE.
        tvEditType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticleDetailAC.this, ArticleTypeAC.class);
                intent.putExtra("deviceCode", deviceCode);
                if (type_id != null)
                    intent.putExtra("type_id", type_id);
                startActivityForResult(intent, REQUEST_TYPE);
            }
        });

        // Same pattern as the category picker, with its answer read under REQUEST_LOC.
        tvEditLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ArticleDetailAC.this, ArticleLocAC.class);
                intent.putExtra("deviceCode", deviceCode);
                if (location_id != null)
                    intent.putExtra("location_id", location_id);
                startActivityForResult(intent, REQUEST_LOC);
            }
        });
        // The panel's plus and minus change only the panel's number text. Nothing is sent until
        // the save button is pressed.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minus();
            }
        });
        tvEditRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the expiry date. The picked value goes into overdue_date and the label,
                // and update sends it on the next save.
                dialog = new DatePickDialog(ArticleDetailAC.this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        overdue_date = sdf.format(date);
                        tvEditRemind.setText(overdue_date);
                    }
                });
                dialog.show();
            }
        });


        // Turning the switch off also clears overdue_warn_date and resets the label, so the next
        // save sends no reminder date.
        swEditOverWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_article_remain_date.setVisibility(View.VISIBLE);
                    dateLine.setVisibility(View.VISIBLE);
                    overdue_state = "1";

                } else {
                    ll_article_remain_date.setVisibility(GONE);
                    dateLine.setVisibility(GONE);
                    overdue_state = "0";
                    overdue_warn_date = null;
                    tv_article_remain_date.setText("请选择");
                }
            }
        });


        tv_article_remain_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the reminder date. checkData later checks it against the expiry date and
                // today.
                dialog = new DatePickDialog(ArticleDetailAC.this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMD);
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        overdue_warn_date = sdf.format(date);
                        tv_article_remain_date.setText(overdue_warn_date);
                    }
                });
                dialog.show();
            }
        });

        // Checks the name and remark here, then hands over to update, which runs checkData on the
        // count and dates.
        btn_edit_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //名称不能只由空格组成
                if (InputCheckUtils.isBlankString(edArticleEdit.getText().toString())) {
                    Toast.makeText(ArticleDetailAC.this, "物品名称不能为空格字符", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The length is counted in UTF-16 chars of the text: 64 passes and 65 is rejected.
                // The remark limit works the same way at 500.
                if (edArticleEdit.getText().length() > 64) {
                    Toast.makeText(ArticleDetailAC.this, "物品名称不能超过64个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (edEditRemark.getText().length() > 500) {
                    Toast.makeText(ArticleDetailAC.this, "备注内容不能超过500字", Toast.LENGTH_SHORT).show();
                    return;
                } else update();
            }
        });

        // Permissions come first; when they are all granted, the capture screen opens and its
        // result arrives under REQUEST_SCAN_PHOTO.
        ivArticleEditPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
        // Closing throws away an unsaved picture. Other field values stay, but initPopData
        // overwrites them on the next open.
        edit_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewEdit.setVisibility(GONE);
                articleDetailPost.setVisibility(View.VISIBLE);
                tempFile = null;
            }
        });
    }


    /**
     * Copies the item into the panel fields and into the working state that update sends.
     */
    private void initPopData() {
        type_id = article.getType_id();
        location_id = article.getLocation_id();
        edArticleEdit.setText(article.getContent());
        // Puts the cursor after the last character of the name.
        edArticleEdit.setSelection(article.getContent().length());
        edArticleEdit.requestFocus();
        // Same caching rules as the detail image, with no rounding. With no URL, the add-picture
        // icon is shown.
        if (!TextUtils.isEmpty(article.getImage_url()))
            Glide.with(this)
                    .load(article.getImage_url()).apply(RequestOptions.skipMemoryCacheOf(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .placeholder(R.drawable.iv_article_default_grid_item)
                    .error(R.drawable.iv_article_default_grid_item))
                    .into(ivArticleEditPic);
        else ivArticleEditPic.setImageResource(R.drawable.iv_article_pic_add);
        if (!TextUtils.isEmpty(article.getTypeContent()))
            tvEditType.setText(article.getTypeContent());
        if (!TextUtils.isEmpty(article.getUnit())) {
            edEditUnit.setText(article.getUnit());
        }
        if (!TextUtils.isEmpty(article.getSpecification())) {
            tvEditG.setText(article.getSpecification());
        }
        if (!TextUtils.isEmpty(article.getLocationContent()))
            tvEditLoc.setText(article.getLocationContent());
        tvArticleEditNum.setText(String.valueOf(article.getNum()));
        // Any status other than 0 is saved as "1".
        if (article.getNum_warn_status() == 0) {
            num_state = "0";
        } else num_state = "1";
        // Reset first, so an expiry date picked in an earlier session is not carried into an item
        // that has none.
        overdue_date = null;
        if (!TextUtils.isEmpty(article.getOverdue_date())) {
            tvEditRemind.setText(DateUtils.parseDateToYMD(article.getOverdue_date()));
            overdue_date = DateUtils.parseDateToYMD(article.getOverdue_date());
        } else {
            tvEditRemind.setText("过期日期");
        }
        // setChecked runs the switch listener only when the checked state actually changes; the
        // visibility and state lines here cover the case where it doesn't.
        if (article.getOverdue_warn_status() == 0) {
            overdue_state = "0";
            ll_article_remain_date.setVisibility(GONE);
            dateLine.setVisibility(View.GONE);
            swEditOverWarn.setChecked(false);
        } else {
            overdue_state = "1";
            ll_article_remain_date.setVisibility(View.VISIBLE);
            dateLine.setVisibility(View.VISIBLE);
            swEditOverWarn.setChecked(true);
            if (!TextUtils.isEmpty(article.getOverdue_warn_date())) {
                tv_article_remain_date.setText(DateUtils.parseDateToYMD(article.getOverdue_warn_date()));
                overdue_warn_date = DateUtils.parseDateToYMD(article.getOverdue_warn_date());
            }

        }
        if (!TextUtils.isEmpty(article.getRemark())) {
            edEditRemark.setText(article.getRemark());
        }
        // The stored image size is kept unless a new picture replaces it.
        width = article.getWidth();
        height = article.getHeight();
    }

    /**
     * 编辑界面数量-1
     */
    private void minus() {
        // Empty text is ignored, and the count stops at 0: 1 becomes 0, and 0 stays 0.
        String s = tvArticleEditNum.getText().toString();
        if (TextUtils.isEmpty(s)) return;
        int num = Integer.valueOf(s);
        if (num <= 0) return;
        num--;
        tvArticleEditNum.setText(String.valueOf(num));
    }

    /**
     * Empty text is ignored; otherwise the count goes up by one with no upper limit.
     */
    private void add() {

        if (TextUtils.isEmpty(tvArticleEditNum.getText().toString())) return;
        int num = Integer.valueOf(tvArticleEditNum.getText().toString());
        num++;
        tvArticleEditNum.setText(String.valueOf(num));
    }


    /**
     * Applies what the pickers and the capture screen return, based on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOC:
                if (resultCode == RESULT_OK && data != null) {
                    location_id = data.getStringExtra("id");
                    tvEditLoc.setText(data.getStringExtra("content"));
                }
                break;
            case REQUEST_SCAN_PHOTO:
                // Type "1" is a camera photo, "2" an album pick and "3" a scanned barcode.
                // processPhoto runs before getAuth because the recognition request reads the
                // tempFile it sets.
                if (resultCode == RESULT_OK) {
                    String type = data.getStringExtra("type");
                    if (type.equals("1")) {//拍照
                        boolean needAuth = data.getBooleanExtra("flag", false);
                        processPhoto(data);
                        if (needAuth) {
                            getAuth();
                        }
                    } else if (type.equals("2")) {//相册
                        // The album result holds a content URI, which BitmapUtil.getPath turns
                        // into a file path.
                        String imagePath = BitmapUtil.getPath(this, data.getData());
                        processAlbum(imagePath);
                    } else if (type.equals("3")) { //条形码
                        String barCode = data.getStringExtra("barCode");
                        getBarInfo(barCode);
                    }
                }
                break;
            case REQUEST_TYPE:
                if (resultCode == RESULT_OK && data != null) {
                    type_id = data.getStringExtra("id");
                    tvEditType.setText(data.getStringExtra("content"));
                }
                break;
        }
    }

    /**
     * 删除物品
     */
    private void deleteId() {
        // Tag 1 makes the reply finish the screen. The request id 100 is passed to the callback's
        // id parameter, which the handlers don't read.
        TAG = 1;
        String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/deletes");
        Map<String, String> map = new HashMap<>();
        map.put("ids", String.valueOf(article.getId()));
        OkHttpUtils.get().params(map).addHeader("loginToken", equipment_id).url(url).id(100).build().execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUpdate || Constant.isTypeUpdated) {
                Intent intent = new Intent();
                intent.putExtra("hasUpdate", hasUpdate);
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        // Back sets the result, finishes the screen and is consumed; other keys get the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限申请
     */
    private void checkPermission() {
        // Asks for the camera and both storage permissions, showing the reason before the system
        // prompt. Only a full grant opens the capture screen; a partial grant does nothing.
        PermissionX.init(this)
                .permissions(
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "用于添加设备、修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            Intent intent = new Intent(ArticleDetailAC.this, ScanAndTakePicAC.class);
                            startActivityForResult(intent, REQUEST_SCAN_PHOTO);
                        }
                    }
                });
    }

    /**
     * Shows the recognition results in a popup 300 dp wide over the panel. Picking one puts its
     * keyword into the name field and closes the popup.
     */
    private void selectResult(List<ImageCognitonBeam> list) {
        //pop窗口引用layout布局
        View view = LayoutInflater.from(this).inflate(R.layout.pop_result, null);

        //pop窗口实例化
        final PopupWindow popupWindow = new PopupWindow(view, DensityUtils.dp2px(this, 300.0f), WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(ivArticleEditPic, Gravity.CENTER, 0, 0);
        // The window is dimmed to half opacity, and the dismiss listener resets the same params
        // object to full opacity.
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.5f;
        this.getWindow().setAttributes(params);

        //popupwindow消失的时候恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                ArticleDetailAC.this.getWindow().setAttributes(params);

            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.pop_result_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemResultAdapter adapter = new ItemResultAdapter(list, this);
        adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This list is the parameter, which hides the field of the same name.
                edArticleEdit.setText(list.get(position).getKeyword());
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Sends the picture in tempFile, Base64-encoded, to the recognition endpoint. TAG 2 makes
     * MyStringCallback2 treat the reply as results. A read failure is only logged.
     */
    private void advancedGeneral(String token) {
        TAG = 2;
        try {
            String path = tempFile.getAbsolutePath();
            Log.v("size", tempFile.length() + "");
            Log.v("size2", tempFile.length() + "");
            byte[] imgData = FileUtil.readFileByBytes(tempFile.getAbsolutePath());
            String imgStr = Base64Util.encode(imgData);
            OkHttpUtils.post().addParams("image", imgStr).addParams("baike_num", "0").url(newUrl + token).build().execute(new MyStringCallback2());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the camera photo and writes it back over the same file, then records its size and
     * shows it. The file becomes the upload for the next save.
     */
    private void processPhoto(Intent data) {
        String imagePath = data.getStringExtra("imagePath");
        tempFile = new File(imagePath);
        Bitmap compressedBitmap = BitmapUtils.getCompressedBitmap(tempFile.getAbsolutePath());
        BitmapUtil.saveBitmapFile(tempFile.getAbsolutePath(), compressedBitmap);
        int[] size = BitmapUtil.getPictureSize(imagePath);
        width = size[0];
        height = size[1];
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        ivArticleEditPic.setImageBitmap(bitmap);
    }

    /**
     * The compressed bitmap is written to a new file under "photos" in the app's external files,
     * and that file is the one uploaded on save.
     */
    private void processAlbum(String imagePath) {
        Bitmap compressedBitmap = BitmapUtils.getCompressedBitmap(imagePath);
        // getExternalFilesDir(null) is app-specific storage. mkdirs creates the folder on first
        // use.
        File filesDir = new File(getExternalFilesDir(null).getAbsolutePath(), "photos");
        if (!filesDir.exists())
            filesDir.mkdirs();
        // The file is named after the current time in milliseconds, e.g. 1700000000000.jpg.
        imagePath = new File(filesDir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        BitmapUtil.saveBitmapFile(imagePath, compressedBitmap);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        ivArticleEditPic.setImageBitmap(bitmap);
        tempFile = new File(imagePath);
    }

    /**
     * OAuth 2 client-credentials request. The TAG 1 reply passes the access token to
     * advancedGeneral, which sets TAG to 2 before its own request.
     */
    private void getAuth() {
        TAG = 1;
        loadingDialog.text("加载中");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        OkHttpUtils.post().params(params).url(authHost).build().execute(new MyStringCallback2());
    }

    /**
     * Looks up the scanned code with needImg set to "true", so the reply can carry a product
     * image.
     */
    private void getBarInfo(String barCode) {
        TAG = 3;
        loadingDialog.text("加载中");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("barcode", barCode);
        params.put("app_id", app_id);
        params.put("app_secret", app_secret);
        params.put("needImg", String.valueOf(true));
        OkHttpUtils.get().params(params).url("https://www.mxnzp.com/api/barcode/goods/details").build().execute(new MyStringCallback2());
    }

    /**
     * 输入框过滤特殊字符
     *
     * @param editText
     */
    public void setProhibitEmoji(EditText editText) {

        // Used on the name field: the emoji filter and the second filter from InputCheckUtils.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(ArticleDetailAC.this), InputCheckUtils.getInputFilterProhibitArticle(ArticleDetailAC.this)});

    }

    public void setProhibitEmoji2(EditText editText) {

        // Used on the remark field: the emoji filter only.
        editText.setFilters(new InputFilter[]{InputCheckUtils.getInputFilterProhibitEmoji(ArticleDetailAC.this)});

    }

    /**
     * Collects the panel values, validates them with checkData, and posts them. When a new picture
     * file exists it goes as the multipart part "file".
     */
    private void update() {
        String url;
        TAG = 3;
        num = tvArticleEditNum.getText().toString();
        // The warning level is taken from the item, because the panel has no field for it.
        num_warn = String.valueOf(article.getNum_warn());
        unit = edEditUnit.getText().toString();
        spec = tvEditG.getText().toString();
        remark = edEditRemark.getText().toString();
        if (!checkData()) return;
        loadingDialog.text("加载中");
        loadingDialog.show();
        url = String.format(NetField.TESTSERVICES, "deviceStorageItems/update2");
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(article.getId()));
        map.put("deviceCode", deviceCode);
        map.put("content", edArticleEdit.getText().toString());
        // A null url is left out; any other value, even an empty string, is sent as it is.
        if (article.getUrl() != null) {
            if (article.getUrl().equals("")) {
                map.put("url", "");
            } else
                map.put("url", article.getUrl());
        }
        map.put("width", width + "");
        map.put("height", height + "");
        // Optional values are added only when they are not null; a cleared date is simply not
        // sent.
        if (type_id != null) {
            map.put("type_id", type_id);
        }
        if (unit != null) {
            map.put("unit", unit);
        }
        if (spec != null) {
            map.put("specification", spec);
        }
        if (location_id != null) {
            map.put("location_id", location_id);
        }
        map.put("num", num);
        map.put("num_warn_status", num_state);
        map.put("num_warn", num_warn);
        if (overdue_date != null) {
            map.put("overdue_date", overdue_date);
        }
        map.put("overdue_warn_status", overdue_state);
        if (overdue_warn_date != null) {
            map.put("overdue_warn_date", overdue_warn_date);
        }
        if (remark != null)
            map.put("remark", remark);
        // Without a picture file the same fields are posted without the file part.
        if ((tempFile != null) && (tempFile.exists())) {
            OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).addFile("file", tempFile.getName(), tempFile).url(url).build().execute(new MyStringCallback());
        } else
            OkHttpUtils.post().params(map).addHeader("loginToken", equipment_id).url(url).build().execute(new MyStringCallback());

    }

    /**
     * 校验数量和日期
     */
    private boolean checkData() {
        // Example: "0" or "00" both parse to 0 and are rejected. The toast names a range of 1 to
        // 100 million, but only zero is checked here.
        if (Long.parseLong(num) == 0) {
            ToastUtils.show(this, "数量为1到1亿");
            return false;
        }
        // With the reminder on, checks run only when a date was changed or newly set compared with
        // article; unchanged dates pass. Then the reminder date must exist, must pass compareDate
        // against the expiry date, and must not be before today. A reminder equal to today passes
        // because of the equals test.
        if (overdue_state.equals("1")) {
            if (article != null) {
                if ((article.getOverdue_date() != null && !overdue_date.equals(DateUtils.parseDateToYMD(article.getOverdue_date())))
                        || (article.getOverdue_warn_date() != null && !TextUtils.equals(overdue_warn_date, DateUtils.parseDateToYMD(article.getOverdue_warn_date())))
                        || (overdue_warn_date != null && article.getOverdue_warn_date() == null)
                        || (article.getOverdue_date() == null && overdue_date != null)) {
                    if (TextUtils.isEmpty(overdue_warn_date)) {
                        ToastUtils.show(this, "请选择过期提醒日期");
                        return false;
                    } else if (!TextUtils.isEmpty(overdue_date) && !DateUtils.compareDate(overdue_warn_date, overdue_date)) {
                        ToastUtils.show(this, "提醒日期要小于过期日期");
                        return false;
                    } else if (DateUtils.compareDate(overdue_warn_date, DateUtils.getCurrentYMD()) && !overdue_warn_date.equals(DateUtils.getCurrentYMD())) {
                        ToastUtils.show(this, "提醒日期不能早于当前日期");
                        return false;
                    }
                }
            }
        } else {
            // With the reminder off, a changed or newly set expiry date may not lie before today.
            if (!TextUtils.isEmpty(overdue_date) && article != null && (article.getOverdue_date() == null || !overdue_date.equals(DateUtils.parseDateToYMD(article.getOverdue_date()))) && DateUtils.compareDate(overdue_date, DateUtils.getCurrentYMD())) {
                ToastUtils.show(this, "过期日期不能早于当前日期");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void unInit() {
    }

    /**
     * Copies TAG when it is built, so each reply is handled as the operation that sent it, even if
     * TAG has changed since.
     */
    private class MyStringCallback extends StringCallback {
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            // Closes the loading dialog if it is open and shows a network error toast.
            e.printStackTrace();
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            Log.v("获取失败", call.toString() + "++++" + e.toString());
            Toast.makeText(ArticleDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功", response);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // retCode 200 means success. Which success branch runs depends on tag.
            BaseReponse reponse = GsonUtil.GsonToBean(response, BaseReponse.class);
            if (reponse.getRetCode() == 200) {
                // Delete: returns the removed id and hasUpdate true to the caller, then closes
                // this screen.
                if (tag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("delId", article.getId());
                    intent.putExtra("hasUpdate", true);
                    ToastUtils.show(ArticleDetailAC.this, "删除成功", Toast.LENGTH_SHORT);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (tag == 2) {
                    try {
                        JSONObject object = new JSONObject(response);
                        article = GsonUtil.GsonToBean(object.getJSONObject("data").toString(), Article.class);
                        getArticle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (tag == 3) {
                    Toast.makeText(ArticleDetailAC.this, "修改成功", Toast.LENGTH_SHORT).show();
                    if (tempFile != null && tempFile.exists())
                        tempFile.delete();
                    viewEdit.setVisibility(GONE);
                    articleDetailPost.setVisibility(View.VISIBLE);
                    findArticleById(String.valueOf(article.getId()));
                    hasUpdate = true;
                } else if (tag == 4) {
                    hasUpdate = true;
                    tvArticleNumDetail.setText(String.valueOf(totalNum));
                    article.setNum(totalNum);
                }
            } else if (reponse.getRetCode() == 500103) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String offlineTime = data.getString("offlineTime");
                    Offline.LoginOffline(ArticleDetailAC.this,offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other code shows the server's message.
                Toast.makeText(ArticleDetailAC.this, reponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike MyStringCallback, this reads the TAG field when the reply arrives, so the
     * token-then-recognition chain works because advancedGeneral sets TAG to 2 before it posts.
     */
    private class MyStringCallback2 extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Any failure closes the loading dialog and shows a general failure toast.
            loadingDialog.cancel();
            Toast.makeText(ArticleDetailAC.this, "操作失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            //鉴权响应中含access_token，不写入日志
            if (TAG != 1)
                Log.v("上传成功，数据：", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                if (TAG == 1) {
                    // A token reply with an "error" key ends the chain, so no recognition request
                    // is sent.
                    if (jsonObject.has("error")) {
                        loadingDialog.cancel();
                        Toast.makeText(ArticleDetailAC.this, "请求错误", Toast.LENGTH_SHORT).show();
                    } else {
                        String accessToken = jsonObject.getString("access_token");
                        advancedGeneral(accessToken);
                    }
                } else if (TAG == 2) {
                    loadingDialog.cancel();
                    list.clear();
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        ImageCognitonBeam beam = new ImageCognitonBeam();
                        JSONObject object = array.getJSONObject(i);
                        beam.setKeyword(object.getString("keyword"));
                        beam.setRoot(object.getString("root"));
                        beam.setScore(object.getDouble("score"));
                        list.add(beam);
                    }
                    selectResult(list);
                }
                // A plain if, not else-if, but TAG holds one value, so at most one of these
                // branches runs.
                if (TAG == 3) {
                    BarCodeInfo barCodeInfo = GsonUtil.GsonToBean(response.toString(), BarCodeInfo.class);
                    // Code 1 is a hit, code 0 shows the service's message, and any other code
                    // shows a generic scan error.
                    if (barCodeInfo.getCode() == 1) {
                        BarCodeBean data = barCodeInfo.getData();
                        // The product image downloads in the background. The name and
                        // specification below are filled at once, and the dialog closes when the
                        // image is saved or fails to load.
                        if (data.getImg() != null)
                            Glide.with(ArticleDetailAC.this)
                                    .asBitmap()
                                    .load(data.getImg())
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
                                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                            // Saves the downloaded image into the same photos
                                            // folder as album picks. It becomes tempFile, with its
                                            // size recorded, so the next save uploads it.
                                            File filesDir = new File(ArticleDetailAC.this.getExternalFilesDir(null).getAbsolutePath(), "photos");
                                            if (!filesDir.exists())
                                                filesDir.mkdirs();
                                            File file = new File(filesDir, System.currentTimeMillis() + ".jpg");
                                            BitmapUtil.qualityCompress(bitmap, file);
                                            int[] size = BitmapUtil.getPictureSize(file.getAbsolutePath());
                                            ArticleDetailAC.this.width = size[0];
                                            ArticleDetailAC.this.height = size[1];
                                            tempFile = new File(file.getAbsolutePath());
                                            ivArticleEditPic.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                            loadingDialog.cancel();
                                        }
                                    });
                        edArticleEdit.setText(data.getGoodsName());
                        tvEditG.setText(data.getStandard());
                    } else if (barCodeInfo.getCode() == 0) {
                        loadingDialog.cancel();
                        ToastUtils.show(ArticleDetailAC.this, barCodeInfo.getMsg());
                    } else {
                        loadingDialog.cancel();
                        ToastUtils.show(ArticleDetailAC.this, "扫码错误");
                    }
                }
            } catch (Exception e) {
                if (loadingDialog.isShowing())
                    loadingDialog.cancel();
                e.printStackTrace();
            }
        }
    }
}
