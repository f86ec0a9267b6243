/*
 * Shows one authorization log entry and lets the user delete it on the server. init reads the
 * entry from the "AuthLog" intent extra into bean and fills the views with the name, date,
 * members, devices, role and time limit. The delete button opens a confirm dialog whose ok() calls
 * delAuthorizedLog. MyStringCallback handles the reply, and on success sets RESULT_OK and finishes
 * so the list screen reloads. bean is set in init and read later by delAuthorizedLog, so init must
 * run before any delete.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.AuthorizedLogBean;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.DateUtils;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.other.CancelOrOkDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BatchAuthorizationDetailAC extends BaseActivity {
    @BindView(R.id.bDetail_img_back)
    ImageButton bDetailImgBack;
    @BindView(R.id.bDetail_titlebar)
    TextView bDetailTitlebar;
    @BindView(R.id.batch_detail_name)
    TextView batchDetailName;
    @BindView(R.id.batch_detail_date)
    TextView batchDetailDate;
    @BindView(R.id.batch_detail_member)
    TextView batchDetailMember;
    @BindView(R.id.batch_detail_device)
    TextView batchDetailDevice;
    @BindView(R.id.batch_detail_per)
    TextView batchDetailPer;
    @BindView(R.id.batch_detail_limit)
    TextView batchDetailLimit;
    @BindView(R.id.batch_detail_limit_start)
    TextView batchDetailLimitStart;
    @BindView(R.id.batch_detail_limit_end)
    TextView batchDetailLimitEnd;
    @BindView(R.id.tv_delete_batch)
    TextView tvDeleteBatch;
    /**
     * Entry on display; its id is the only field the delete request sends.
     */
    private AuthorizedLogBean bean;
    /**
     * Seven-character week mask built in the recurring ("2") branch of init.
     */
    private String temp;

    @Override
    protected int getLayout() {
        return R.layout.batch_authorization_detail_ac;
    }

    @Override
    protected void init() {
        // Assumes the extras bundle exists; the list screen puts the entry under "AuthLog".
        bean = (AuthorizedLogBean) getIntent().getExtras().getSerializable("AuthLog");
        batchDetailName.setText(bean.getAuthorized_user_name());
        batchDetailDate.setText(DateUtils.parseDate(bean.getAuthorized_time()));
        // Drops the last character of the names, e.g. "A,B," becomes "A,B". The value needs at
        // least one character, since substring(0, -1) throws on an empty string. The device line
        // below works the same way.
        batchDetailMember.setText(bean.getMember_user_names().substring(0, bean.getMember_user_names().length() - 1));
        batchDetailDevice.setText(bean.getDevice_names().substring(0, bean.getDevice_names().length() - 1));
        // "1" shows the administrator label and any other value shows the member label.
        if (bean.getMembe_authorized().equals("1")) {
            batchDetailPer.setText("管理员");
        } else {
            batchDetailPer.setText("成员");
        }

        // Prescription code: "1" is unlimited and hides both time lines, "2" is a weekly schedule
        // on one line, "3" is a temporary start and end date on two lines. Any other value leaves
        // the views as the layout set them.
        if (bean.getPrescription().equals("1")) {
            batchDetailLimit.setText("无限制");
            batchDetailLimitStart.setVisibility(View.GONE);
            batchDetailLimitEnd.setVisibility(View.GONE);
        } else if (bean.getPrescription().equals("2")) {
            StringBuilder builder = new StringBuilder("每周");
            batchDetailLimit.setText("经常");
            // Left-pads the week number to seven digits. Index 0 is Sunday and indexes 1 to 6 are
            // Monday to Saturday. Example: "100011" becomes "0100011", so i=1, 5 and 6 append
            // 一、五、六、 and index 0 adds nothing.
            temp = String.format("%07d", Integer.parseInt(bean.getPrescription_week()));
            for (int i = 1; i < temp.length(); i++) {
                if (temp.charAt(i) == '1'){
                    switch (i) {
                        case 1:
                            builder.append("一、");
                            break;
                        case 2:
                            builder.append("二、");
                            break;
                        case 3:
                            builder.append("三、");
                            break;
                        case 4:
                            builder.append("四、");
                            break;
                        case 5:
                            builder.append("五、");
                            break;
                        case 6:
                            builder.append("六、");
                            break;
                    }
                }
            }
            // Sunday sits at index 0 but is checked after the loop, so it is listed last.
            if (temp.charAt(0) == '1'){
                builder.append("日、");
            }
            // Cuts the trailing "、". If no day bit is set, the last character of "每周" is cut
            // instead.
            String s = builder.toString().substring(0,builder.toString().length()-1);
            StringBuilder builder1 = new StringBuilder(s);
            // Appends the start and end times as DateUtils.parseDateToHM formats them, joined by
            // "-". The whole schedule fits on the start line, so the end line is hidden.
            builder1.append(" " + DateUtils.parseDateToHM(bean.getPrescription_start_time()))
                    .append("-" + DateUtils.parseDateToHM(bean.getPrescription_end_time()));
            batchDetailLimitStart.setText(builder1.toString());
            batchDetailLimitEnd.setVisibility(View.GONE);
        } else if (bean.getPrescription().equals("3")) {
            batchDetailLimit.setText("临时");
            batchDetailLimitStart.setText(DateUtils.parseDate(bean.getPrescription_start_time()));
            batchDetailLimitEnd.setText(DateUtils.parseDate(bean.getPrescription_end_time()));
        }
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.bDetail_img_back, R.id.tv_delete_batch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bDetail_img_back:
                finish();
                break;
            case R.id.tv_delete_batch:
                // Confirm dialog: ok() sends the delete and then closes, and cancel1() only
                // closes.
                new CancelOrOkDialog(this,"确认删除？") {
                    @Override
                    public void ok() {
                        delAuthorizedLog();
                        dismiss();
                    }

                    @Override
                    public void cancel1() {
                        super.cancel();
                    }
                }.show();
                break;
        }
    }

    /**
     * Posts the entry id as a form field to the enterprise "device/delAuthorizedLog" path. The
     * loginToken header comes from BaseActivity.equipment_id. Request id 100 is not checked by the
     * callback.
     */
    private void delAuthorizedLog() {
        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(bean.getId()));
        String code = String.format(NetField.ENTERPRISE,"device/delAuthorizedLog");
        OkHttpUtils
                .post()
                .params(map)
                .addHeader("loginToken",equipment_id)
                .url(code)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",code + "--" + map.toString());
    }

    /**
     * Parses retCode and message. 200 shows a success toast, sets RESULT_OK and finishes. 500103
     * passes data.offlineTime to Offline.LoginOffline. Any other code shows the server message.
     * Because message is read before the branch, a reply without it goes to the catch, and nothing
     * is shown and the screen stays open.
     */
    private class MyStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Transport failures only log and show a network-error toast; the screen stays open.
            Log.v("获取指纹数据失败", call.toString() + "++++" + e.toString());
            Toast.makeText(BatchAuthorizationDetailAC.this, "网络异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.v("获取指纹数据成功", response.toString());
            try {
                JSONObject json = new JSONObject(response);
                int retCode = json.getInt("retCode");
                String msg = json.getString("message");
                if (retCode == 200) {
                    Toast.makeText(BatchAuthorizationDetailAC.this, "删除成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }  else if (retCode == 500103) {
                    JSONObject jsonobject = json.getJSONObject("data");
                    String offline = jsonobject.getString("offlineTime");
                    Offline.LoginOffline(BatchAuthorizationDetailAC.this, offline);
                } else {
                    Toast.makeText(BatchAuthorizationDetailAC.this, msg.toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
