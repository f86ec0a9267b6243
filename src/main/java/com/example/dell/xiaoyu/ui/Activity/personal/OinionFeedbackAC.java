/*
 * Collects a feedback message, a feedback type from a radio group, an optional phone number and up
 * to three gallery images, then posts them as a multipart request to the user/feedback endpoint.
 * mPicList is the shared image state: gallery results append to it, the image viewer can replace
 * it, the adapter's delete callback removes from it, and the upload reads file names and files
 * from it. Submission is enabled at 10 characters, and typing past 500 is trimmed back. A 200
 * reply shows a thank-you dialog that closes the screen, 500103 sends the user offline, and any
 * other code toasts the server message.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.JudgeFormat;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.GridViewAdapter;
import com.example.dell.xiaoyu.ui.other.BitmapUtil;
import com.example.dell.xiaoyu.ui.other.ConformDialog;
import com.example.dell.xiaoyu.ui.other.PictureSelectorConfig;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class OinionFeedbackAC extends BaseActivity {
    private static final String TAG = "OinionFeedbackAC";
    private Context mContext;
    private ShapeLoadingDialog shapeLoadingDialog;
    /**
     * True when the "gestures" preferences hold a non-empty user_id; it decides whether the upload
     * is sent as a logged-in user or as a visitor.
     */
    private boolean isLogin;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @BindView(R.id.tv_counts)
    TextView tvCounts;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.btn_feedback)
    Button btn_feedback;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.et_phone)
    EditText etPhone;

    private Titlebar titlebar;
    private int checkItem = 1;//作为反馈类型发送给服务器的值

    /**
     * 图片数据
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    /**
     * 显示图片的GridView控件
     */
    private GridView img_gridView;
    private GridViewAdapter mGridViewAddImgAdapter;

    @Override
    protected int getLayout() {
        return R.layout.oinion_feedback_ac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initGridView and myOnclick use mContext and img_gridView, which init() sets, so they
        // depend on init() having run during super.onCreate.
        super.onCreate(savedInstanceState);
        initGridView();
        myOnclick();
    }

    @Override
    protected void init() {
        mContext = this;
        titlebar = findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle("反馈记录");
        titlebar.setDefaultBackground();
        img_gridView = findViewById(R.id.img_gridView);
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this).loadText("加载中...").build();
        et_context.addTextChangedListener(new TextWatcher() {
            //记录光标的位置
            private int selectionStart;
            private int selectionEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 9 characters keep the button disabled and the 10th enables it;
                // whitespace counts, which is why the click handler re-checks trimmed text.
                if (editable.length() >= 10) {
                    btn_feedback.setEnabled(true);
                } else {
                    btn_feedback.setEnabled(false);
                }
                // Shows the current length against the cap, e.g. "37/500".
                tvCounts.setText(String.format("%s/500", editable.length()));
                selectionStart = et_context.getSelectionStart();
                selectionEnd = et_context.getSelectionEnd();
                // temp is the text captured in onTextChanged, which runs before this callback, so
                // it holds the just-edited content.
                if (temp.length() > 500) {
                    ToastUtils.show(OinionFeedbackAC.this, "超出字数限制");
                    // Removes the character before the cursor, e.g. typing the 501st character
                    // with the cursor at 501 deletes range 500 to 501.
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    et_context.setText(editable);
                    et_context.setSelection(tempSelection);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the new text for the length check in afterTextChanged.
                temp = s;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button to feedbackTypeId: rb1 gives 1, rb2 gives 2, and any
                // other id, including -1 when the check is cleared, gives 3.
                if (i == R.id.rb1) {
                    checkItem = 1;
                } else if (i == R.id.rb2) {
                    checkItem = 2;
                } else {
                    checkItem = 3;
                }
            }
        });
        sharedPreferencesHelper = new SharedPreferencesHelper(this, "gestures");
        if (sharedPreferencesHelper.getStringSharedPreference("user_id", "").length() != 0) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }

    /**
     * 初始化GridView控件，并加入数据和对应的事件
     */
    private void initGridView() {
        // The adapter shares mPicList directly; the true flag is passed through to GridViewAdapter
        // unchanged.
        mGridViewAddImgAdapter = new GridViewAdapter(mContext, mPicList, true);
        img_gridView.setAdapter(mGridViewAddImgAdapter);
        img_gridView.setHorizontalSpacing(10);
        //对GridView添加事件相应
        img_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell opens the gallery unless three images are already held, in which
                // case it opens the viewer like any other image; this is what caps the list at
                // three.
                if (position == parent.getCount() - 1) {
                    if (mPicList.size() == 3) {
                        viewPluImg(position);
                    } else {
                        checkPermission();
                    }
                } else {
                    viewPluImg(position);
                }
            }
        });
    }

    private void checkPermission() {
        // Asks for READ_EXTERNAL_STORAGE, showing the reason dialog before the system prompt, and
        // a settings dialog if the permission was permanently denied.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "用于添加设备、修改头像、物品管理时上传图片或视频需要访问相册、扫描二维码等功能。拒绝或取消授权不影响其他服务", "我已明白", "取消");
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
                        // The gallery opens only when the permission is granted; a denial just
                        // returns with no image added.
                        if (allGranted) {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 188 is matched in onActivityResult to add the picked
                            // image.
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"),
                                    188);
                        }
                    }
                });
    }

    private void viewPluImg(int position) {
        // The viewer gets the full list and the tapped index under request code 10, and may return
        // an edited list with result code 11.
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", mPicList);
        intent.putExtra("position", position);
        startActivityForResult(intent, 10);
        // mPicList.get(position) assumes the tapped cell is an image; the three-image branch above
        // guarantees that for the last cell.
        Log.v("查看图片数据", mPicList.get(position));
    }

    private void selectPic(int maxTotal) {
        PictureSelectorConfig.initMultiConfig(this, maxTotal);
    }

    /**
     * Appends one path and redraws the grid; called once per gallery pick.
     */
    private void refreshAdapter(String picPath) {
        mPicList.add(picPath);
        mGridViewAddImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            // BitmapUtil.getPath turns the content URI into a file path, which the upload later
            // opens as a File.
            Uri uri = data.getData();
            refreshAdapter(BitmapUtil.getPath(this, uri));
        }
        // The viewer's list replaces mPicList wholesale, so deletions made there carry back here;
        // clear and addAll keep the list object the adapter already holds.
        if (requestCode == 10 && resultCode == 11) {
            ArrayList<String> imgs = data.getStringArrayListExtra("img_list");
            mPicList.clear();
            mPicList.addAll(imgs);
            mGridViewAddImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除事件
     **/
    private void myOnclick() {
        // Registers the adapter's delete callback, which removes the image at that index from the
        // shared list.
        mGridViewAddImgAdapter.delete(new GridViewAdapter.Det() {
            @Override
            public void del(int position) {
                // 获取到删除图片在数据源中的位置，便可将从数据源中删除
                mPicList.remove(position);
                mGridViewAddImgAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btn_feedback)
    public void OinionFeedback(View view) {

        if (view.getId() == R.id.btn_feedback) {
            // Rejects whitespace-only text even though the 10-character rule may already have
            // enabled the button.
            if (et_context.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请输入您的意见", Toast.LENGTH_SHORT).show();
                return;
            }
            // The phone number is optional: it is checked with JudgeFormat.checkPhone only when
            // something was typed.
            if (etPhone.getText().length() > 0 && !JudgeFormat.checkPhone(etPhone.getText().toString())) {
                Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            GetOinionFeedback(et_context.getText().toString());
        }
    }

    /**
     * Builds the form fields, picks the login or visitor identity, then chooses one of four
     * request shapes by image count; the loading dialog shown first is closed in both callback
     * paths.
     */
    public void GetOinionFeedback(String context) {
        shapeLoadingDialog.show();
        Map<String, String> params = new HashMap();
        params.put("proposal", context);
        params.put("feedbackTypeId", String.valueOf(checkItem));
        params.put("phoneNumber", etPhone.getText().toString());
        if (isLogin) {
            // Logged-in users send the inherited user_id with isVisitor "0"; visitors send the
            // literal "visitor" with "1".
            params.put("userId", user_id);
            params.put("isVisitor", "0");
        } else {
            params.put("userId", "visitor");
            params.put("isVisitor", "1");
        }
        String url;
        // Only when NetField.TESTSERVICES is empty does this write a fallback template into that
        // static field; later readers of NetField see the new value.
        if (TextUtils.isEmpty(NetField.TESTSERVICES)) {
            NetField.TESTSERVICES = "http://apptest.example:8080/service/%s";
        }
        url = String.format(NetField.TESTSERVICES, "user/feedback");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mPicList.size(); i++) {
            String s1 = mPicList.get(i).toString();
            // Keeps only the name after the last "/", e.g. "/sdcard/DCIM/a.jpg" becomes "a.jpg",
            // which is then sent as user_id + "a.jpg".
            list.add(s1.substring(s1.lastIndexOf("/") + 1, s1.length()));
        }
        //0张不组拼图片路径
        if (mPicList.size() == 0) {
            OkHttpUtils.post().params(params).url(url).build().execute(new MyStringCallback());
        } else if (mPicList.size() == 1) {
            //1张组拼
            OkHttpUtils.post().params(params)
                    .addFile("file", user_id + list.get(0).toString(), new File(mPicList.get(0).toString()))
                    .url(url).build()
                    .execute(new MyStringCallback());
        } else if (mPicList.size() == 2) {
            //2张组拼
            OkHttpUtils.post().params(params)
                    .addFile("file", user_id + list.get(0).toString(), new File(mPicList.get(0).toString()))
                    .addFile("file", user_id + list.get(1).toString(), new File(mPicList.get(1).toString()))
                    .url(url).build()
                    .execute(new MyStringCallback());
        } else if (mPicList.size() == 3) {
            //3张组拼
            OkHttpUtils.post().params(params)
                    .addFile("file", user_id + list.get(0).toString(), new File(mPicList.get(0).toString()))
                    .addFile("file", user_id + list.get(1).toString(), new File(mPicList.get(1).toString()))
                    .addFile("file", user_id + list.get(2).toString(), new File(mPicList.get(2).toString()))
                    .url(url).build()
                    .execute(new MyStringCallback());
        }
        // Logs only the text parameters; the attached files are not included.
        Log.v("发送:", url + "--" + params.toString());
    }

    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {
            // The loading dialog is cancelled on failure too, so a failed request doesn't leave
            // the screen blocked.
            shapeLoadingDialog.cancel();
            Log.v("意见反馈失败返回值", call.toString() + "++++" + e.toString());
            Toast.makeText(OinionFeedbackAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int i) {
            Log.v("意见反馈成功返回值", response.toString() + "++++" + i);
            shapeLoadingDialog.cancel();
            try {
                JSONObject json = new JSONObject(response);
                String message = json.getString("message");
                int retCode = json.getInt("retCode");
                // A missing "data" object throws before the switch, and the broad catch then only
                // prints the stack trace, with no message to the user.
                JSONObject data = json.getJSONObject("data");
                switch (retCode) {
                    case 200:
                        new ConformDialog(OinionFeedbackAC.this, "", "您的意见已经收到，感谢您的支持") {
                            @Override
                            public void ok() {
                                // ok() dismisses the dialog and closes the feedback screen only
                                // after the user acknowledges it.
                                super.ok();
                                dismiss();
                                finish();
                            }
                        }.show();
                        break;
                    case 500103://token失效，踢下线
                        // On 500103 the reply's offlineTime is passed to Offline.LoginOffline,
                        // which handles the forced logout.
                        String offlineTime = data.getString("offlineTime");
                        Offline.LoginOffline(OinionFeedbackAC.this, offlineTime);
                        break;
                    default:
                        Toast.makeText(OinionFeedbackAC.this, message.toString(), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void unInit() {

    }
}
