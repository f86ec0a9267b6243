package com.example.dell.xiaoyu.ui.Activity.article;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.view.KeyEvent;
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
import com.example.dell.xiaoyu.bean.ArticleType;
import com.example.dell.xiaoyu.bean.BarCodeBean;
import com.example.dell.xiaoyu.bean.BarCodeInfo;
import com.example.dell.xiaoyu.bean.ImageCognitonBeam;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.DensityUtils;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.InputCheckUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.BluetoothLeDeviceA;
import com.example.dell.xiaoyu.ui.Activity.bluetooth.callback.OnReadCallback;
import com.example.dell.xiaoyu.ui.adapter.ItemResultAdapter;
import com.example.dell.xiaoyu.ui.listener.MyItemClickListener;
import com.example.dell.xiaoyu.ui.other.Base64Util;
import com.example.dell.xiaoyu.ui.other.BitmapUtil;
import com.example.dell.xiaoyu.ui.other.FileUtil;
import com.example.dell.xiaoyu.ui.other.FingerDialog;
import com.example.dell.xiaoyu.ui.other.HexUtil;
import com.example.dell.xiaoyu.ui.other.LoadingDialog;
import com.example.dell.xiaoyu.zxing.common.BitmapUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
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

/**
 * Overrides getLayout, init and unInit from BaseActivity, and uses the inherited user_id and
 * equipment_id fields in its requests.
 */
public class ArticleAddAC extends BaseActivity {
	/**
	 * Save button. The TextWatcher enables it only while the name field is non-empty, and init
	 * enables it directly in edit mode.
	 */
	@BindView(R.id.article_add_post)
	Button btnFeedback;
	@BindView(R.id.article_add_back)
	ImageButton articleListBack;
	@BindView(R.id.ed_article_add)
	EditText edArticleAdd;
	@BindView(R.id.ed_article_unit)
	EditText edArticleUnit;
	@BindView(R.id.ed_article_spec)
	EditText edArticleSpec;
	@BindView(R.id.iv_article_add)
	ImageView ivArticleAdd;
	@BindView(R.id.iv_article_del)
	ImageView ivPicDel;
	@BindView(R.id.iv_article_update)
	ImageView ivArticleUpdate;
	@BindView(R.id.tv_article_type)
	TextView tvArticleType;
	@BindView(R.id.tv_article_loc)
	TextView tvArticleLoc;
	@BindView(R.id.tv_article_num)
	TextView tvArticleNum;
	@BindView(R.id.tv_article_num_add)
	TextView tvArticleNumAdd;
	@BindView(R.id.sw_article_warn)
	Switch swArticleWarn;
	@BindView(R.id.ll_article_warn_num)
	LinearLayout llArticleWarnNum;
	@BindView(R.id.ed_article_warn_num)
	EditText edArticleWarnNum;
	@BindView(R.id.tv_article_over_date)
	TextView tvArticleOverDate;
	@BindView(R.id.sw_article_over_warn)
	Switch swArticleOverWarn;
	@BindView(R.id.ll_article_remain_date)
	LinearLayout llArticleRemainDate;
	@BindView(R.id.tv_article_remain_date)
	TextView tvArticleRemainDate;
	@BindView(R.id.ed_article_remark)
	EditText edArticleRemark;
	@BindView(R.id.article_add_scroll)
	ScrollView scrollView;
	@BindView(R.id.tv_article_num_minus)
	TextView tvArticleNumMinus;
	@BindView(R.id.titlebar)
	TextView titlebar;
	@BindView(R.id.warn_line)
	View warn_line;
	@BindView(R.id.date_line)
	View date_line;

	/**
	 * Snapshots of form inputs that post() and update() take just before checkData() runs. The
	 * stock-warning switch also empties num_warn when it is turned off.
	 */
	private String num;
	private String unit;
	private String spec;
	private String remark;
	private String num_warn;
	/**
	 * Dates as yyyy-MM-dd strings, set by the date pickers or parsed from the edited article. Null
	 * means no date was chosen, and the request then leaves out that parameter.
	 */
	private String overdue_date;
	private String overdue_warn_date;
	/**
	 * Pixel size of the current image. In edit mode it comes from the article, and it is measured
	 * again whenever a new image is processed. It is sent with every save, staying 0 when no image
	 * size was ever set.
	 */
	private int width;
	private int height;
	/**
	 * Hex form of the 16-byte payload from a 0x01 0x04 device reply, held until the 0x01 0x05
	 * reply decides whether it is kept.
	 */
	private String tempSecret;

	/**
	 * Image to upload with the form. A null or missing file sends the form without a file part,
	 * and the file is deleted after a successful save.
	 */
	private File tempFile;
	/**
	 * Chosen category id. When it is null, no type_id parameter is sent.
	 */
	private String type_id;
	private LoadingDialog loadingDialog;
	private DatePickDialog dialog;
	/**
	 * isUpdate is true only when an "article" extra was passed, and it selects update() over
	 * post(). isAdded is set after any successful add, so leaving the screen reports RESULT_OK.
	 */
	private boolean isUpdate = false;
	private boolean isAdded = false;
	private Article article;

	private BluetoothLeDeviceA bluetoothLeDeviceA;

	private static final int REQUEST_TYPE = 1;
	private static final int REQUEST_LOC = 2;
	private String deviceCode;
	/**
	 * Location id used when the user picks none; restore() resets it to the same "1".
	 */
	private String location_id = "1";
	/**
	 * Warning switches stored as "0"/"1" strings. They are sent as the *_warn_status parameters
	 * and decide which checks checkData() applies.
	 */
	private String num_state = "0";
	private String overdue_state = "0";
	private static final int REQUEST_SCAN_PHOTO = 101;

	@Override
	protected int getLayout() {
		return R.layout.activity_article_add;
	}

	/**
	 * Kind of request MyStringCallback2 is answering: 1 for the token, 2 for recognition, 3 for
	 * barcode. Each request method sets it just before sending, so only the most recent kind is
	 * remembered.
	 */
	private int TAG;

	/**
	 * Token endpoint used by getAuth(). newUrl is the recognition endpoint, and advancedGeneral()
	 * appends the access token to it.
	 */
	private String authHost = "https://aip.baidubce.com/oauth/2.0/token";
	private String newUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v2/advanced_general?access_token=";



	/**
	 * Credentials passed as query parameters to the barcode lookup in getBarInfo().
	 */
	private final String app_id = "YOUR_APP_ID";
	private final String app_secret = "YOUR_APP_SECRET";

	@Override
	protected void init() {
		// A "type" extra presets the category. If an "article" extra is also present, its type_id
		// replaces this one.
		ArticleType articleType = (ArticleType) getIntent().getSerializableExtra("type");
		if (articleType != null) {
			String type_id = articleType.getId();
			String content = articleType.getContent();
			this.type_id = type_id;
			tvArticleType.setText(content);
		}

		deviceCode = getIntent().getStringExtra("deviceCode");
		// A non-null article switches the screen to edit mode, and every form field is filled from
		// it.
		article = (Article) getIntent().getSerializableExtra("article");
		if (article != null) {
			isUpdate = true;
			titlebar.setText("编辑物品");
			type_id = article.getType_id();
			location_id = article.getLocation_id();
			edArticleAdd.setText(article.getContent());
			// Puts the cursor after the last character of the pre-filled name.
			edArticleAdd.setSelection(article.getContent().length());
			edArticleAdd.requestFocus();
			if (!TextUtils.isEmpty(article.getImage_url())) {
				// Both the memory and the disk cache are bypassed, so each open fetches the image
				// from its URL again.
				RequestOptions options = RequestOptions.skipMemoryCacheOf(true)
						.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
						.placeholder(R.drawable.iv_article_default_grid_item)
						.error(R.drawable.iv_article_default_grid_item);

				Glide.with(this).load(article.getImage_url())
						.apply(options)
						.into(ivArticleUpdate);
				// When an image already exists, the delete icon shows and the add button is hidden
				// and disabled until clear() restores it.
				ivPicDel.setVisibility(View.VISIBLE);
				ivArticleUpdate.setVisibility(View.VISIBLE);
				ivArticleAdd.setVisibility(View.GONE);
				ivArticleAdd.setEnabled(false);
			} else {
				ivArticleUpdate.setVisibility(View.GONE);
				ivArticleAdd.setImageResource(R.drawable.iv_article_default_upload);
			}

			// Enabled here because the TextWatcher is attached later in initListener(), so setting
			// the pre-filled name never triggered it.
			btnFeedback.setEnabled(true);
			btnFeedback.setBackgroundResource(R.drawable.btn_green_bg_selector);
			deviceCode = article.getDevice_code();
			if (!TextUtils.isEmpty(article.getTypeContent())) tvArticleType.setText(article.getTypeContent());
			if (!TextUtils.isEmpty(article.getUnit())) edArticleUnit.setText(article.getUnit());
			if (!TextUtils.isEmpty(article.getSpecification()))
				edArticleSpec.setText(article.getSpecification());
			if (!TextUtils.isEmpty(article.getLocationContent()))
				tvArticleLoc.setText(article.getLocationContent());
			tvArticleNum.setText(String.valueOf(article.getNum()));
			// A status of 0 hides the warning row; any other value counts as on. setChecked here
			// changes no state, because the switch listener is not yet attached and also requires
			// a real press.
			if (article.getNum_warn_status() == 0) {
				num_state = "0";
				llArticleWarnNum.setVisibility(View.GONE);
				warn_line.setVisibility(View.GONE);
				swArticleWarn.setChecked(false);
			} else {
				num_state = "1";
				llArticleWarnNum.setVisibility(View.VISIBLE);
				warn_line.setVisibility(View.VISIBLE);
				swArticleWarn.setChecked(true);
				edArticleWarnNum.setText(String.valueOf(article.getNum_warn()));
			}

			// Dates are normalised to year-month-day for display, and checkData() compares the
			// user's choices against these same normalised values.
			if (!TextUtils.isEmpty(article.getOverdue_date())) {
				tvArticleOverDate.setText(DateUtils.parseDateToYMD(article.getOverdue_date()));
				overdue_date = DateUtils.parseDateToYMD(article.getOverdue_date());
			}
			if (article.getOverdue_warn_status() == 0) {
				overdue_state = "0";
				llArticleRemainDate.setVisibility(View.GONE);
				date_line.setVisibility(View.GONE);
				swArticleOverWarn.setChecked(false);
			} else {
				overdue_state = "1";
				llArticleRemainDate.setVisibility(View.VISIBLE);
				date_line.setVisibility(View.VISIBLE);
				swArticleOverWarn.setChecked(true);
				if (!TextUtils.isEmpty(article.getOverdue_warn_date())) {
					tvArticleRemainDate.setText(DateUtils.parseDateToYMD(article.getOverdue_warn_date()));
					overdue_warn_date = DateUtils.parseDateToYMD(article.getOverdue_warn_date());
				}
			}
			if (!TextUtils.isEmpty(article.getRemark())) edArticleRemark.setText(article.getRemark());
			// Carried over so update() resends the existing image size unless a new image replaces
			// it.
			width = article.getWidth();
			height = article.getHeight();
		}

		// One loading dialog is shared by every request on this screen, and each callback cancels
		// it.
		loadingDialog = new LoadingDialog(this, "加载中");
		// The name field gets the emoji filter plus the article filter, while the remark field
		// gets only the emoji filter.
		setProhibitEmoji(edArticleAdd);
		setProhibitEmoji2(edArticleRemark);
		initListener();

		// Frames read from the device are laid out as: bytes 0–1 a command, bytes 2–3 the payload
		// length, payload from byte 4. Frames shorter than 4 bytes, or whose declared length runs
		// past the end, are dropped.
		bluetoothLeDeviceA = BluetoothLeDeviceA.getInstance(this);
		bluetoothLeDeviceA.setOnReadListener(new OnReadCallback() {
			@Override
			public void onReadSuccess(final byte[] result) {
				if (result == null || result.length < 4) return;
				byte length_arr[] = new byte[2];
				length_arr[0] = result[2];
				length_arr[1] = result[3];

				// Bytes 2 and 3 are turned into hex text and parsed base 16. For example, 0x00
				// 0x10 gives "0010", which is 16, so the frame needs at least 20 bytes.
				int length = Integer.parseInt(HexUtil.bytesToHex(length_arr), 16);
				Log.v("length", "" + length);
				if (length > result.length - 4) return;
				final byte[] data = new byte[length];
				for (int i = 0; i < length; i++) {
					data[i] = result[4 + i];
				}
				// Toasts and device calls go through runOnUiThread, so this handler works
				// whichever thread delivers the read.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// For a 0x01 0x04 reply, the payload must be exactly 16 bytes. Its hex is
						// kept in tempSecret and sent back through verifySecret; any other length
						// shows a failure toast.
						if (result[0] == (byte) 0x01 && result[1] == (byte) 0x04) {
							if (length == 16) {
								tempSecret = HexUtil.bytesToHex(data);
								bluetoothLeDeviceA.verifySecret(tempSecret);
							} else {
								ToastUtils.show(ArticleAddAC.this, "验证失败");
							}
						}
						// For a 0x01 0x05 reply, a first payload byte of 0x01 stores tempSecret on
						// the device object. An empty payload or any other first byte clears the
						// stored secret and shows a failure toast.
						if (result[0] == (byte) 0x01 && result[1] == (byte) 0x05) {
							if (data.length > 0 && data[0] == (byte) 0x01) {
								bluetoothLeDeviceA.setTempSecret(tempSecret);
							}
							if (data.length == 0 || data[0] != (byte) 0x01) {
								bluetoothLeDeviceA.setTempSecret("");
								ToastUtils.show(ArticleAddAC.this, "验证失败");
							}
						}
					}
				});
			}
		});
	}

	/**
	 * setFilters replaces the field's whole filter array, so afterwards these two filters are the
	 * only ones on the field.
	 */
	public void setProhibitEmoji(EditText edittext) {
		edittext.setFilters(new InputFilter[] {
				InputCheckUtils.getInputFilterProhibitEmoji(this),
				InputCheckUtils.getInputFilterProhibitArticle(this)
		});
	}

	public void setProhibitEmoji2(EditText edittext) {
		edittext.setFilters(new InputFilter[] {
				InputCheckUtils.getInputFilterProhibitEmoji(this),
		});
	}

	/**
	 * Called once from init() after the form is pre-filled, so the pre-fill never passes through
	 * these listeners.
	 */
	private void initListener() {

		edArticleAdd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Any non-empty name enables saving, even one made only of spaces; the save click
				// rejects blank names separately.
				if (edArticleAdd.getText().length() >= 1) {
					btnFeedback.setEnabled(true);
				} else {
					btnFeedback.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		swArticleWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The isPressed() guard limits the handler to real user taps, so the setChecked
				// calls in init() and restore() leave the state alone. Turning the switch off also
				// empties num_warn and its field, so no stale value is sent.
				if (buttonView.isPressed()) {
					clearFocus();
					if (isChecked) {
						llArticleWarnNum.setVisibility(View.VISIBLE);
						warn_line.setVisibility(View.VISIBLE);
						num_state = "1";
					} else {
						llArticleWarnNum.setVisibility(View.GONE);
						warn_line.setVisibility(View.GONE);
						num_state = "0";
						num_warn = "";
						edArticleWarnNum.setText("");
					}
				}
			}
		});
		swArticleOverWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning the switch off nulls overdue_warn_date, so the reminder date is left out
				// of the next request.
				if (buttonView.isPressed()) {
					clearFocus();
					if (isChecked) {
						llArticleRemainDate.setVisibility(View.VISIBLE);
						date_line.setVisibility(View.VISIBLE);
						overdue_state = "1";
					} else {
						llArticleRemainDate.setVisibility(View.GONE);
						date_line.setVisibility(View.GONE);
						overdue_state = "0";
						overdue_warn_date = null;
						tvArticleRemainDate.setText("请选择");
					}
				}
			}
		});
		// Each field shows its cursor only while focused; clearFocus() before every click action
		// therefore hides it.
		edArticleWarnNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					edArticleWarnNum.setCursorVisible(false);
				} else {
					edArticleWarnNum.setCursorVisible(true);
				}
			}
		});
		edArticleRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					edArticleRemark.setCursorVisible(false);
				} else {
					edArticleRemark.setCursorVisible(true);
				}
			}
		});
		edArticleSpec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					edArticleSpec.setCursorVisible(false);
				} else {
					edArticleSpec.setCursorVisible(true);
				}
			}
		});
		edArticleUnit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					edArticleUnit.setCursorVisible(false);
				} else {
					edArticleUnit.setCursorVisible(true);
				}
			}
		});
		edArticleAdd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					edArticleAdd.setCursorVisible(false);
				} else {
					edArticleAdd.setCursorVisible(true);
				}
			}
		});
	}

	@OnClick({R.id.iv_article_add, R.id.article_add_post, R.id.article_add_back,
			R.id.tv_article_over_date_ll, R.id.ll_article_remain_date, R.id.iv_article_del,
			R.id.tv_article_num, R.id.tv_article_loc_ll, R.id.tv_article_num_add,
			R.id.tv_article_type_ll, R.id.tv_article_num_minus})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.article_add_back:
				// Returns RESULT_OK only when an item was saved during this visit, so the caller
				// knows to reload.
				if (isAdded) setResult(Activity.RESULT_OK);
				this.finish();
				break;
			case R.id.tv_article_loc_ll:
				clearFocus();
				// The current location_id is passed along, and the picked location comes back in
				// onActivityResult under REQUEST_LOC.
				Intent intent = new Intent(this, ArticleLocAC.class);
				intent.putExtra("deviceCode", deviceCode);
				if (location_id != null) intent.putExtra("location_id", location_id);

				startActivityForResult(intent, REQUEST_LOC);

				break;
			case R.id.tv_article_type_ll:
				clearFocus();
				Intent intent2 = new Intent(this, ArticleTypeAC.class);
				intent2.putExtra("deviceCode", deviceCode);
				if (type_id != null) intent2.putExtra("type_id", type_id);

				startActivityForResult(intent2, REQUEST_TYPE);
				break;
			case R.id.tv_article_num_minus:
				clearFocus();
				minus();
				break;
			case R.id.tv_article_num_add:
				clearFocus();
				add();
				break;
			case R.id.tv_article_num:
				clearFocus();
				// In ok(pwd), an input that is empty after trimming, non-numeric, or above
				// 100000000 shows a toast and keeps the dialog open; otherwise the count is set
				// and the dialog closes. For example, "100000001" is rejected and "100000000" is
				// accepted.
				FingerDialog dialog3 = new FingerDialog(this, "请输入数量", "请输入数量",
						null) {
					@Override
					public void ok(String pwd) {
						super.ok();
						if (TextUtils.isEmpty(pwd.trim())) {
							ToastUtils.show(ArticleAddAC.this, "请输入总数量");
						} else if (!InputCheckUtils.isNumeric(pwd)) {
							ToastUtils.show(ArticleAddAC.this, "请输入数字");
						} else if (Long.valueOf(pwd) > 100000000) {
							ToastUtils.show(ArticleAddAC.this, "总数量不能超过1亿");
						} else {
							tvArticleNum.setText(pwd);
							dismiss();
						}
					}

					@Override
					public void cancel1() {
						super.cancel();
					}
				};
				dialog3.setInputTypeNumber();
				dialog3.show();
				break;
			case R.id.iv_article_del:
				clearFocus();
				clear();
				break;
			case R.id.ll_article_remain_date:
				clearFocus();
				// The reminder date picker writes the chosen day as yyyy-MM-dd into
				// overdue_warn_date and its label. checkData() validates it only at save time.
				dialog = new DatePickDialog(this);
				dialog.setYearLimt(5);
				dialog.setTitle("选择时间");
				dialog.setType(DateType.TYPE_YMD);
				dialog.setOnChangeLisener(null);
				dialog.setOnSureLisener(new OnSureLisener() {
					@Override
					public void onSure(Date date) {
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
						overdue_warn_date = sf.format(date);
						tvArticleRemainDate.setText(overdue_warn_date);
					}
				});
				dialog.show();
				break;
			case R.id.article_add_post:
				clearFocus();
				// Before sending, the name is rejected if it is blank or longer than 64
				// characters, and the remark if it is longer than 500; the mode then decides
				// between add and update.
				if (InputCheckUtils.isBlankString(edArticleAdd.getText().toString())) {
					Toast.makeText(ArticleAddAC.this, "物品名称不能为空格字符", Toast.LENGTH_SHORT).show();
					return;
				}
				if (edArticleAdd.getText().length() > 64) {
					Toast.makeText(ArticleAddAC.this, "物品名称不能超过64个字", Toast.LENGTH_SHORT).show();
					return;
				}
				if (edArticleRemark.getText().length() > 500) {
					Toast.makeText(ArticleAddAC.this, "备注内容不能超过500字", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!isUpdate) {
					post();
				} else {
					update();
				}
				break;
			case R.id.tv_article_over_date_ll:
				clearFocus();
				// The expiry date picker stores its choice in overdue_date in the same yyyy-MM-dd
				// format.
				dialog = new DatePickDialog(this);
				dialog.setYearLimt(5);
				dialog.setTitle("选择时间");
				dialog.setType(DateType.TYPE_YMD);
				dialog.setOnChangeLisener(null);
				dialog.setOnSureLisener(new OnSureLisener() {
					@Override
					public void onSure(Date date) {
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
						overdue_date = sf.format(date);
						tvArticleOverDate.setText(overdue_date);
					}
				});
				dialog.show();
				break;
			case R.id.iv_article_add:
				clearFocus();
				checkPermission();
				break;
		}
	}

	/**
	 * Asks for camera and storage access, showing the reason before the request and offering the
	 * settings page when access was permanently refused. The capture screen opens under
	 * REQUEST_SCAN_PHOTO only when all three are granted; a partial grant does nothing.
	 */
	private void checkPermission() {
		PermissionX.init(ArticleAddAC.this)
				.permissions(Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.explainReasonBeforeRequest()
				.onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
					@Override
					public void onExplainReason(@NonNull ExplainScope scope,
					                            @NonNull List<String> deniedList, boolean beforeRequest) {
						scope.showRequestReasonDialog(deniedList, "用于添加设备、修改头像、物品管理时上传图片或视频、扫描二维码等功能。拒绝或取消授权不影响其他服务",
								"我已明白", "取消");
					}
				}).onForwardToSettings(new ForwardToSettingsCallback() {
			@Override
			public void onForwardToSettings(@NonNull ForwardScope scope,
			                                @NonNull List<String> deniedList) {
				scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限",
						"我已明白", "取消");
			}
		}).request(new RequestCallback() {
			@Override
			public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
				if (allGranted) {
					startActivityForResult(new Intent(ArticleAddAC.this, ScanAndTakePicAC.class), REQUEST_SCAN_PHOTO);
				}
			}
		});
	}

	/**
	 * Builds a dialog whose positive button opens this app's details page in system settings,
	 * launched in a new task and kept out of history and recents.
	 */
	private void openAppDetails() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("拍照需要获取摄像头的权限，请到 “应用信息 -> 权限” 中授予！");
		builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("package:" + getPackageName()));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Decrements the displayed count, stopping at 0: from 1 it goes to 0, and further taps change
	 * nothing.
	 */
	private void minus() {
		int minus = Integer.valueOf(tvArticleNum.getText().toString());

		if (minus <= 0) return;
		minus = minus - 1;

		tvArticleNum.setText(String.valueOf(minus));
	}

	/**
	 * Increments the displayed count with no upper limit; only the typed-entry dialog caps it at
	 * 100000000.
	 */
	private void add() {
		int add = Integer.valueOf(tvArticleNum.getText().toString()) + 1;
		tvArticleNum.setText(String.valueOf(add));
	}

	/**
	 * Edit-mode save. It snapshots the fields, validates them, then posts them with the item id
	 * and sends the inherited equipment_id as the loginToken header. Unlike post(), it keeps the
	 * default timeouts.
	 */
	private void update() {
		num = tvArticleNum.getText().toString();
		num_warn = edArticleWarnNum.getText().toString();
		unit = edArticleUnit.getText().toString();
		spec = edArticleSpec.getText().toString();
		remark = edArticleRemark.getText().toString();

		if (!checkData()) return;

		loadingDialog.text("加载中");
		loadingDialog.show();
		String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/update2");
		Map<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(article.getId()));
		params.put("deviceCode", deviceCode);
		params.put("content", edArticleAdd.getText().toString());
		// The url parameter is sent only when the article has a non-null url. After clear() that
		// url is "", so an empty url goes out with the form.
		if (article.getUrl() != null) {
			if (article.getUrl().equals("")) {
				params.put("url", "");
			} else {
				params.put("url", article.getUrl());
			}

		}
		// Width and height are always sent; they are 0 when no image size was ever set.
		params.put("width", width + "");
		params.put("height", height + "");
		if (type_id != null) params.put("type_id", type_id);
		if (unit != null) params.put("unit", unit);
		if (spec != null) params.put("specification", spec);
		if (location_id != null) params.put("location_id", location_id);
		params.put("num", num);
		params.put("num_warn_status", num_state);
		// num_warn is sent even when empty, which is the case when the warning switch is off.
		params.put("num_warn", num_warn);
		if (overdue_date != null) params.put("overdue_date", overdue_date);
		params.put("overdue_warn_status", overdue_state);
		if (overdue_warn_date != null) params.put("overdue_warn_date", overdue_warn_date);
		if (remark != null) params.put("remark", remark);
		// When a new image file exists, it is attached as the multipart part "file" and the same
		// parameters are sent with it.
		if (tempFile != null && tempFile.exists()) {
			PostFormBuilder builder = OkHttpUtils.post();
			builder.params(params)
					.addHeader("loginToken", equipment_id)
					.addFile("file", tempFile.getName(), tempFile)
					.url(url).build().execute(new MyStringCallback());
		} else {
			OkHttpUtils.post().params(params)
					.addHeader("loginToken", equipment_id)
					.url(url).build().execute(new MyStringCallback());
		}
	}

	/**
	 * Add-mode save. It mirrors update() but sends userId instead of id, never sends url, and sets
	 * read, write and connect timeouts of 20000 ms.
	 */
	private void post() {
		num = tvArticleNum.getText().toString();
		num_warn = edArticleWarnNum.getText().toString();
		unit = edArticleUnit.getText().toString();
		spec = edArticleSpec.getText().toString();
		remark = edArticleRemark.getText().toString();

		if (!checkData()) return;

		loadingDialog.text("加载中");
		loadingDialog.show();
		String url = String.format(NetField.TESTSERVICES, "deviceStorageItems/add2");

		Map<String, String> params = new HashMap<>();
		params.put("userId", user_id);
		params.put("deviceCode", deviceCode);
		params.put("content", edArticleAdd.getText().toString());
		params.put("width", String.valueOf(width));
		params.put("height", String.valueOf(height));
		if (type_id != null) params.put("type_id", type_id);
		if (unit != null) params.put("unit", unit);
		if (spec != null) params.put("specification", spec);
		if (location_id != null) params.put("location_id", location_id);
		params.put("num", num);
		params.put("num_warn_status", num_state);
		params.put("num_warn", num_warn);
		if (overdue_date != null) params.put("overdue_date", overdue_date);
		params.put("overdue_warn_status", overdue_state);
		if (overdue_warn_date != null) params.put("overdue_warn_date", overdue_warn_date);
		if (remark != null) params.put("remark", remark);
		if (tempFile != null && tempFile.exists()) {
			PostFormBuilder builder = OkHttpUtils.post();
			builder.params(params)
					.addHeader("loginToken", equipment_id)
					.addFile("file", tempFile.getName(), tempFile)
					.url(url).build().readTimeOut(20000).writeTimeOut(20000).connTimeOut(20000).
					execute(new MyStringCallback());

		} else {
			OkHttpUtils.post().params(params)
					.addHeader("loginToken", equipment_id)
					.url(url).build().readTimeOut(20000).writeTimeOut(20000).connTimeOut(20000).
					execute(new MyStringCallback());
		}
	}

	/**
	 * Reply handler shared by post() and update(). Any network error cancels the loading dialog
	 * and shows a network-error toast.
	 */
	private class MyStringCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			loadingDialog.cancel();
			Log.v("上传失败返回值", call.toString() + "++++" + e.toString());
			Toast.makeText(ArticleAddAC.this, "网络异常", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			loadingDialog.cancel();
			Log.v("上传成功，数据：", response.toString());
			try {
				// message, retCode and data are all read before branching, so a reply without a
				// "data" object throws into the catch block, which only prints the stack trace.
				JSONObject jsonObject = new JSONObject(response);
				String msg = jsonObject.getString("message");
				int code = jsonObject.getInt("retCode");
				JSONObject data = jsonObject.getJSONObject("data");
				if (code == 200) {
					// A successful edit returns RESULT_OK, deletes the uploaded temp file and
					// closes the screen.
					if (isUpdate) {
						Toast.makeText(ArticleAddAC.this, "修改成功", Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						if (tempFile != null && tempFile.exists()) tempFile.delete();
						finish();
					} else {
						// A successful add asks whether to continue. Choosing continue clears the
						// image, resets the form and scrolls to the top; the scroll is posted so
						// it runs after the layout changes. Cancel returns RESULT_OK and closes.
						// The temp file is deleted right after the dialog is shown.
						isAdded = true;
						Toast.makeText(ArticleAddAC.this, "保存成功", Toast.LENGTH_SHORT).show();
						FingerDialog dialog = new FingerDialog(ArticleAddAC.this, "提示", "物品添加完成，是否继续添加物品？", false) {
							@Override
							public void ok() {
								super.dismiss();
								clear();
								restore();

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
						if (tempFile != null && tempFile.exists()) tempFile.delete();
					}
				} else if (code == 500103) {
					String offlineTime = data.getString("offlineTime");
					Offline.LoginOffline(ArticleAddAC.this, offlineTime);
				} else {
					Toast.makeText(ArticleAddAC.this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Validates the snapshot fields, showing one toast and returning false at the first rule that
	 * fails. Dates are compared through DateUtils.compareDate and DateUtils.getCurrentYMD.
	 */
	private boolean checkData() {
		if (Long.parseLong(num) < 0) {
			ToastUtils.show(ArticleAddAC.this, "数量为0到1亿");
			return false;
		}
		if (num_state.equals("1")) {
			if (TextUtils.isEmpty(num_warn)) {
				ToastUtils.show(ArticleAddAC.this, "请输入预警数量");
				return false;
			} else {
				// The warning count is compared with the total only when adding; for example,
				// total 5 with warning 8 is rejected. Edits skip this comparison.
				if (article == null && Integer.valueOf(num) < Integer.valueOf(num_warn)) {
					ToastUtils.show(ArticleAddAC.this, "预警数量不能大于总数量");
					return false;
				}
			}
		}
		if (overdue_state.equals("1")) {
			if (article != null) {
				// In edit mode, reminder checks run only if the expiry or reminder date differs
				// from the article's stored values, or a reminder now exists where none was
				// stored. An unchanged reminder therefore passes even if its date has gone by.
				if ((article.getOverdue_date() != null && !TextUtils.equals(overdue_date, DateUtils.parseDateToYMD(article.getOverdue_date()))) || (article.getOverdue_warn_date() != null && !TextUtils.equals(overdue_warn_date, DateUtils.parseDateToYMD(article.getOverdue_warn_date()))) || (overdue_warn_date != null && article.getOverdue_warn_date() == null)) {
					if (TextUtils.isEmpty(overdue_warn_date)) {
						ToastUtils.show(ArticleAddAC.this, "请选择过期提醒日期");
						return false;
					} else {
						// If an expiry date is set, compareDate(reminder, expiry) must be true. A
						// reminder for which compareDate(reminder, today) is true, and which is
						// not today itself, is rejected.
						if (!TextUtils.isEmpty(overdue_date) && !DateUtils.compareDate(overdue_warn_date, overdue_date)) {
							ToastUtils.show(ArticleAddAC.this, "提醒日期要小于过期日期");
							return false;
						} else if (DateUtils.compareDate(overdue_warn_date, DateUtils.getCurrentYMD()) && !overdue_warn_date.equals(DateUtils.getCurrentYMD())) {
							ToastUtils.show(ArticleAddAC.this, "提醒日期不能早于当前日期");
							return false;
						}
					}
				}
			} else {
				// When adding, the same reminder rules always apply: a reminder date is required,
				// checked against the expiry date and checked against today.
				if (TextUtils.isEmpty(overdue_warn_date)) {
					ToastUtils.show(ArticleAddAC.this, "请选择过期提醒日期");
					return false;
				} else {
					if (!TextUtils.isEmpty(overdue_date) && !DateUtils.compareDate(overdue_warn_date, overdue_date)) {
						ToastUtils.show(ArticleAddAC.this, "提醒日期要小于过期日期");
						return false;
					} else if (DateUtils.compareDate(overdue_warn_date, DateUtils.getCurrentYMD()) && !overdue_warn_date.equals(DateUtils.getCurrentYMD())) {
						ToastUtils.show(ArticleAddAC.this, "提醒日期不能早于当前日期");
						return false;
					}
				}
			}
		} else {
			if (!TextUtils.isEmpty(overdue_date)) {
				if (article != null) {
					// With the reminder off in edit mode, the expiry date is checked only if it
					// changed or none was stored. Unlike the add branch, this test makes no
					// exception for a date equal to today.
					if ((article.getOverdue_date() == null || !overdue_date.equals(DateUtils.parseDateToYMD(article.getOverdue_date()))) && DateUtils.compareDate(overdue_date, DateUtils.getCurrentYMD())) {
						ToastUtils.show(ArticleAddAC.this, "过期日期不能早于当前日期");
						return false;
					}
				} else {
					if (DateUtils.compareDate(overdue_date, DateUtils.getCurrentYMD()) && !overdue_date.equals(DateUtils.getCurrentYMD())) {
						ToastUtils.show(ArticleAddAC.this, "过期日期不能早于当前日期");
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Resets the form to add-mode defaults: no category, location "1", count 1, both warnings off,
	 * no dates. The switches are set in code, which the listeners ignore, so the rows and state
	 * strings are reset here directly. The image is left to clear().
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
		num = null;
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
	 * Drops the current image and re-enables the add button. In edit mode it also sets the article
	 * url to "", which update() then sends. Each mode uses its own placeholder drawable.
	 */
	private void clear() {
		ivPicDel.setVisibility(View.GONE);
		tempFile = null;

		ivArticleAdd.setEnabled(true);

		if (article != null) {
			article.setUrl("");
			ivArticleUpdate.setVisibility(View.GONE);
			ivArticleAdd.setVisibility(View.VISIBLE);
			ivArticleAdd.setImageResource(R.drawable.iv_article_default_upload);
		} else {
			ivArticleAdd.setVisibility(View.VISIBLE);
			ivArticleAdd.setImageResource(R.drawable.iv_article_pic_add);
			ivArticleUpdate.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("返回", requestCode + "...");
		// Category and location results copy the returned id and content. Scan results branch on
		// the "type" extra: "1" is a photo, "2" an album pick, "3" a barcode.
		switch (requestCode) {
			case REQUEST_TYPE:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						type_id = data.getStringExtra("id");
						tvArticleType.setText(data.getStringExtra("content"));
						return;
					}
				}
				break;
			case REQUEST_LOC:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						location_id = data.getStringExtra("id");
						tvArticleLoc.setText(data.getStringExtra("content"));
					}
				}
				break;
			case REQUEST_SCAN_PHOTO:
				if (resultCode == RESULT_OK) {
					String type = data.getStringExtra("type");

					if (type.equals("1")) {
						boolean flag = data.getBooleanExtra("flag", false);
						// processPhoto() runs first because the recognition chain started by
						// getAuth() reads the tempFile it sets. The "flag" extra decides whether
						// recognition runs at all.
						processPhoto(data);
						if (flag) {
							getAuth();
						}
					} else if (type.equals("2")) {
						String imagePath = BitmapUtil.getPath(this, data.getData());
						processAlbum(imagePath);
					} else if (type.equals("3")) {
						String barCode = data.getStringExtra("barCode");
						getBarInfo(barCode);
					}

				}
				break;
		}
	}

	/**
	 * Barcode lookup: sets TAG to 3 so MyStringCallback2 takes the barcode branch, then sends a
	 * GET request with the code, the credentials and needImg=true.
	 */
	private void getBarInfo(String barcode) {
		TAG = 3;
		loadingDialog.text("加载中");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("barcode", barcode);
		params.put("app_id", app_id);
		params.put("app_secret", app_secret);
		params.put("needImg", String.valueOf(true));

		OkHttpUtils.get()
				.params(params)
				.url("https://www.mxnzp.com/api/barcode/goods/details")
				.build()
				.execute(new MyStringCallback2());
	}

	/**
	 * First step of recognition: sets TAG to 1 and requests an access token with the
	 * client-credentials grant. Its reply chains into advancedGeneral().
	 */
	private void getAuth() {
		TAG = 1;
		loadingDialog.text("加载中");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("grant_type", "client_credentials");
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");

		OkHttpUtils.post()
				.params(params)
				.url(authHost)
				.build().
				execute(new MyStringCallback2());
	}

	/**
	 * Recognition results, reused across requests. Each TAG 2 reply clears and refills the list
	 * before selectResult() shows it.
	 */
	ArrayList<ImageCognitonBeam> list = new ArrayList<>();

	/**
	 * Shows the results in a 300 dp popup centred on the screen, with the window dimmed behind it.
	 * Tapping a row replaces the item name with that row's keyword and closes the popup.
	 */
	private void selectResult(List<ImageCognitonBeam> list) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.pop_result, null);
		final PopupWindow popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		//设置点击空白消失
		popupWindow.setOutsideTouchable(true);
		//居中显示
		popupWindow.showAtLocation(btnFeedback, Gravity.CENTER, 0, 0);
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		//当弹出Popupwindow时，背景变半透明
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//关闭Popupwindow时，恢复背景透明度
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		RecyclerView resultList = (RecyclerView) popupView.findViewById(R.id.pop_result_list);
		resultList.setLayoutManager(new LinearLayoutManager(this));
		ItemResultAdapter adapter = new ItemResultAdapter(list, this);
		adapter.setOnItemClickListener(new MyItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				edArticleAdd.setText(list.get(position).getKeyword());
				popupWindow.dismiss();
			}
		});
		resultList.setAdapter(adapter);

	}

	private void advancedGeneral(String token) {
		// TAG is set to 2 before sending, so the reply goes to the recognition branch. The image
		// bytes from tempFile are Base64-encoded and posted with the token in the URL; an
		// IOException is only printed.
		TAG = 2;

		try {
			tempFile.getAbsolutePath();
			Log.v("size", "" + tempFile.length());
			Log.v("size2", "" + tempFile.length());
			byte[] imgData = FileUtil.readFileByBytes(tempFile.getAbsolutePath());
			String imgStr = Base64Util.encode(imgData);

			OkHttpUtils.post()
					.addParams("image", imgStr)
					.addParams("baike_num", "0")
					.url(newUrl + token)
					.build().
					execute(new MyStringCallback2());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reply handler shared by the token, recognition and barcode requests, branching on TAG. Any
	 * exception while handling a reply cancels the loading dialog if it is still showing.
	 */
	private class MyStringCallback2 extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			loadingDialog.cancel();
			Toast.makeText(ArticleAddAC.this, "操作失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(String response, int id) {
			// the auth response carries the access token, so it is not logged
			if (TAG != 1) Log.v("上传成功，数据：", response.toString());

			try {
				JSONObject jsonObject = new JSONObject(response);
				// A reply containing "error" ends the chain with a toast. Otherwise the token
				// starts recognition, and the loading dialog stays open across both requests.
				if (TAG == 1) {
					if (jsonObject.has("error")) {
						loadingDialog.cancel();
						Toast.makeText(ArticleAddAC.this, "请求错误", Toast.LENGTH_SHORT).show();
					} else {
						String token = jsonObject.getString("access_token");
						advancedGeneral(token);
					}
				} else if (TAG == 2) {
					// Each result item's keyword, root and score become one ImageCognitonBeam, in
					// the order the reply lists them.
					loadingDialog.cancel();
					list.clear();
					JSONArray result = jsonObject.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
						ImageCognitonBeam bean = new ImageCognitonBeam();
						JSONObject item = result.getJSONObject(i);
						bean.setKeyword(item.getString("keyword"));
						bean.setRoot(item.getString("root"));
						bean.setScore(item.getDouble("score"));
						list.add(bean);
					}
					selectResult(list);
				} else if (TAG == 3) {
					// A code of 1 fills the name and specification. If the reply has an image, it
					// is downloaded as a bitmap, compressed into the app's "photos" directory with
					// a millisecond-timestamp name, and becomes tempFile with its measured size.
					// The loading dialog closes when that image is saved, when the load fails, or
					// at once if there is no image. A code of 0 shows the service's message.
					BarCodeInfo info = GsonUtil.GsonToBean(response.toString(), BarCodeInfo.class);
					if (info.getCode() == 1) {
						final BarCodeBean bean = info.getData();
						if (bean.getImg() != null) {
							Glide.with(ArticleAddAC.this).asBitmap().load(bean.getImg()).listener(new RequestListener() {
								@Override
								public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
									loadingDialog.cancel();
									ivArticleUpdate.setVisibility(View.GONE);
									// Returning false leaves the rest of the failure handling to
									// Glide.
									return false;
								}

								@Override
								public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
									// Returning false lets Glide go on to deliver the bitmap to
									// the SimpleTarget below.
									return false;
								}
							}).into(new SimpleTarget<Bitmap>() {
								@Override
								public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
									File dir = new File(getExternalFilesDir(null).getAbsolutePath(), "photos");
									if (!dir.exists()) {
										dir.mkdirs();
									}
									File file = new File(dir, System.currentTimeMillis() + ".jpg");
									BitmapUtil.qualityCompress(bitmap, file);
									int[] sizes = BitmapUtil.getPictureSize(file.getAbsolutePath());
									width = sizes[0];
									height = sizes[1];
									tempFile = new File(file.getAbsolutePath());
									ivArticleAdd.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
									ivPicDel.setVisibility(View.VISIBLE);
									ivArticleAdd.setEnabled(false);
									ivArticleUpdate.setVisibility(View.GONE);
									loadingDialog.cancel();
								}
							});
						} else {
							loadingDialog.cancel();
						}
						// The name and specification are set right away, without waiting for the
						// image download.
						edArticleAdd.setText(bean.getGoodsName());
						edArticleSpec.setText(bean.getStandard());
					} else if (info.getCode() == 0) {
						loadingDialog.cancel();
						ToastUtils.show(ArticleAddAC.this, info.getMsg());
					} else {
						loadingDialog.cancel();
						ToastUtils.show(ArticleAddAC.this, "扫码错误");
					}
				}
			} catch (Exception e1) {
				if (loadingDialog.isShowing()) {
					loadingDialog.cancel();
				}
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Takes the path from the "imagePath" extra and writes a compressed bitmap back over that same
	 * file. It then measures and displays the file and hides the previously loaded image.
	 */
	private void processPhoto(Intent data) {
		String imagePath = data.getStringExtra("imagePath");
		tempFile = new File(imagePath);
		Bitmap bitmap = BitmapUtils.getCompressedBitmap(tempFile.getAbsolutePath());
		BitmapUtil.saveBitmapFile(tempFile.getAbsolutePath(), bitmap);

		int[] sizes = BitmapUtil.getPictureSize(imagePath);
		width = sizes[0];
		height = sizes[1];

		ivArticleAdd.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		ivPicDel.setVisibility(View.VISIBLE);
		ivArticleAdd.setEnabled(false);
		ivArticleUpdate.setVisibility(View.GONE);
	}

	/**
	 * The album path is resolved from the returned Uri by BitmapUtil.getPath before this method is
	 * called. Here the size is taken from the decoded bitmap rather than read from the file.
	 */
	private void processAlbum(String imagePath) {
		Bitmap tempBitmap = BitmapUtils.getCompressedBitmap(imagePath);
		// The compressed version of the chosen album file is written to a new file in the app's
		// "photos" directory, which is then decoded for display and size.
		File dir = new File(getExternalFilesDir(null).getAbsolutePath(), "photos");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		imagePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
		BitmapUtil.saveBitmapFile(imagePath, tempBitmap);

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

		width = bitmap.getWidth();
		height = bitmap.getHeight();

		ivArticleAdd.setImageBitmap(bitmap);
		tempFile = new File(imagePath);
		ivPicDel.setVisibility(View.VISIBLE);
		ivArticleAdd.setEnabled(false);
		ivArticleUpdate.setVisibility(View.GONE);
	}

	@Override
	protected void unInit() {

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Removes focus from whichever view has it, which hides that field's cursor through its focus
	 * listener; it does nothing when no view is focused.
	 */
	private void clearFocus() {
		View view = getCurrentFocus();
		if (view != null) view.clearFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the on-screen back button and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isAdded) setResult(Activity.RESULT_OK);
			ArticleAddAC.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
