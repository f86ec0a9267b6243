/*
 * Shows a lock's push-message history in a RecyclerView, filtered by an optional day and loaded
 * one page at a time. On start it asks for page 1 with no date filter. Confirming a date in the
 * dialog resets the page, the accumulated rows and a request counter before asking again, while
 * tapping the footer asks for the next page of the same filter. Each reply goes through
 * MyStringCallback, which drops replies started before the last date change, parses the JSON and
 * hands the list to initshow. initshow appends the rows and rebinds the adapter.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.MSGData;
import com.example.dell.xiaoyu.bean.MSGListPushMessages;
import com.example.dell.xiaoyu.bean.MSGRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.RecordData;
import com.example.dell.xiaoyu.bean.RecordOperateLog;
import com.example.dell.xiaoyu.bean.RecordRootBean;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.LockRecordAdapter;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.yanzhenjie.recyclerview.widget.StickyNestedScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockRecordAC extends BaseActivity {
    private Context context;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ly_tv_date)
    LinearLayout ly_tv_date;
    @BindView(R.id.re_data)
    RecyclerView re_data;
    @BindView(R.id.ly_no_msg)
    LinearLayout ly_no_msg;
    @BindView(R.id.scroll_view)
    StickyNestedScrollView scroll_view;
    @BindView(R.id.add_more)
    TextView add_more;

    private String lock_name;
    private RecordRootBean recordRootBean;
    private RecordData recordData;
    private RecordOperateLog recordOperateLog;
    private LockRecordAdapter lockRecordAdapter;
    private Titlebar titlebar;
    /**
     * Selected day. After display() runs, mMonth holds the 1-based month, which is why the date
     * dialog is opened with mMonth-1 and display() adds one again after each new pick.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private ShapeLoadingDialog shapeLoadingDialog;
    private ArrayList<HashMap<String, Object>> record_itme;
    private MSGRoot msgRoot;
    private MSGData msgData;
    private MSGListPushMessages msgListPushMessages;
    /**
     * Rows shown so far across all loaded pages. initshow appends to it, and it is replaced with a
     * new empty list only when a new date is confirmed.
     */
    private ArrayList<HashMap<String, Object>> messge_list_itme;
    private MessageListAC.GroupAdapter mAdapter;
    /**
     * Page last requested, starting at 1. The footer raises it, a date pick resets it, and a
     * failed request lowers it again so the next tap retries the same page.
     */
    private int page;
    /**
     * Raised on each confirmed date change. Every callback records the value current when it was
     * created, so onResponse can tell stale replies apart.
     */
    private int requestSeq;


    //设置日期//日期监听器
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        //重写onDateSet()
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is 0-based; display() turns it into the 1-based value it prints.
            mYear = year;
            mMonth = month;
            mDay = day;
            display();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The load-more footer starts hidden. It is shown only by the scroll listener, or by
        // initshow when a later page comes back empty.
        add_more.setVisibility(View.GONE);
        messge_list_itme = new ArrayList<HashMap<String, Object>>();
        scroll_view.setOnTouchListener(new TouchListenerImpl()); //绑定滚动响应

        re_data.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the outer scroll view moves the whole list, and its touch
        // listener uses that to notice when the bottom is reached.
        re_data.setNestedScrollingEnabled(false);
        mAdapter = new MessageListAC.GroupAdapter();
        // First load: an empty date means no day filter, on page 1.
        GetMessageList("", 1);

        // This text stands for the unfiltered list. The add_more branch compares against it so it
        // sends an empty date instead of the label.
        tv_date.setText("全部");
    }

    @Override
    protected int getLayout() {
        return R.layout.lock_record_ac;
    }

    @Override
    protected void init() {
        page = 1;
        context = this;
        // getExtras() must not be null: the activity has to be started with a lock_name extra,
        // which also becomes the title.
        lock_name = getIntent().getExtras().getString("lock_name");
        titlebar = (Titlebar) findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        titlebar.setTvTitle(lock_name);
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        // Seeds the picker with today. Calendar.MONTH is 0-based, and display() converts it.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        display();
    }

    /**
     * Shows the footer when a drag reaches the bottom of the scroll view and hides it at the top.
     * Returning false leaves the event to the scroll view, so scrolling itself still works.
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // 按下

                    break;
                case MotionEvent.ACTION_MOVE: // 滑动
                    // 当前ScrolView的滚动位置
                    int scrollY = v.getScrollY();
                    // ScrolView的高度
                    int height = v.getHeight();
                    // ScrolView的子View的高度
                    int childHeight = scroll_view.getChildAt(0)
                            .getMeasuredHeight();
                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 v.getScrollY()=" + scrollY);
                        add_more.setVisibility(View.GONE);
                    }
                    // 当前ScrolView的滚动位置+高度就是整个ScrolView的高度，
                    if (scrollY + height == childHeight) {
                        add_more.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP: // 抬起
                    break;
            }

            return false;
        }

    }


    //点击事件
    @OnClick({R.id.ly_tv_date, R.id.add_more})
    public void LockRecord(View v) {
        switch (v.getId()) {
            case R.id.ly_tv_date: {
                //创建日期并显示
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                    }
                }, mYear, mMonth-1, mDay);

                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // This negative button, labelled 确定, is the one that applies the choice; the
                // positive button labelled 取消 only closes the dialog.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                mYear = datePickerDialog.getDatePicker().getYear();
                                mMonth = datePickerDialog.getDatePicker().getMonth();
                                mDay = datePickerDialog.getDatePicker().getDayOfMonth();

                                // display() has to run before the request, because the request
                                // sends the label text that display() writes.
                                display();
                                add_more.setText("点击加载更多...");
                                page = 1;

                                // Dropping the accumulated rows and raising requestSeq together
                                // does two things. The new filter starts from an empty list, and
                                // callbacks still in flight for the old filter return without
                                // touching it.
                                messge_list_itme = new ArrayList<HashMap<String, Object>>();
                                requestSeq++;

                                GetMessageList(tv_date.getText().toString(), page);
                            }
                        });
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();
                break;
            }
            case R.id.add_more: {
                // The page advances before the request; MyStringCallback.onError steps it back on
                // failure.
                page = page + 1;

                if (tv_date.getText().toString().equals("全部")) {
                    GetMessageList("", page);
                } else {
                    GetMessageList(tv_date.getText().toString(), page);
                }

                break;
            }
        }
    }

    //取当前日期显示
    public void display() {
        // Turns the stored 0-based month into the 1-based month in place, so each call adds one;
        // every caller sets mMonth from a 0-based source right before calling. Month and day are
        // zero-padded to two digits: month index 2 and day 5 give year-03-05.
        mMonth = mMonth + 1;
        Log.v("时间", mMonth + ":" + mDay);

        if (mMonth < 10 && mDay >= 10) {
            String mMonth2 = "0" + mMonth;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth2).append("-").append(mDay));
        } else if (mDay < 10 && mMonth >= 10) {
            String mDay2 = "0" + mDay;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay2));
        } else if (mMonth < 10 && mDay < 10) {
            String mDay2 = "0" + mDay;
            String mMonth2 = "0" + mMonth;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth2).append("-").append(mDay2));
        } else {
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay));
        }

    }

    @Override
    protected void unInit() {

    }

    //******************************************************锁的操作记录
    public void initdata() {
        // Builds one row per operate-log entry and picks the icon from the action text and status.
        // Status 0 gets the action's success icon, status 1 the error icon, and any other status
        // leaves the row map empty but still adds it. Failed fingerprint attempts show 未知用户
        // instead of a user name, and unknown actions reuse the binding icon.
        record_itme = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> content;
        if (recordData.getOperateLog().size() == 0) {
            Toast.makeText(this, "当天没有操作记录", Toast.LENGTH_SHORT).show();
            ly_no_msg.setVisibility(View.VISIBLE);
        } else {
            ly_no_msg.setVisibility(View.GONE);
            for (int i = 0; i < recordData.getOperateLog().size(); i++) {
                content = new HashMap<String, Object>();
                if (recordData.getOperateLog().get(i).getAction().toString().equals("APP开锁")) {
                    if (recordData.getOperateLog().get(i).getStatus() == 0) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.app_on_lock);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    } else if (recordData.getOperateLog().get(i).getStatus() == 1) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.error);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    }
                } else if (recordData.getOperateLog().get(i).getAction().toString().equals("APP关锁")) {
                    if (recordData.getOperateLog().get(i).getStatus() == 0) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.app_off_lock);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    } else if (recordData.getOperateLog().get(i).getStatus() == 1) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.error);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    }
                } else if (recordData.getOperateLog().get(i).getAction().toString().equals("指纹开锁")) {
                    if (recordData.getOperateLog().get(i).getStatus() == 0) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.fingerprint_on_lock);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    } else if (recordData.getOperateLog().get(i).getStatus() == 1) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", "未知用户");
                        content.put("ItemImg", R.mipmap.error);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    }
                } else if (recordData.getOperateLog().get(i).getAction().toString().equals("指纹关锁")) {
                    if (recordData.getOperateLog().get(i).getStatus() == 0) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                        content.put("ItemImg", R.mipmap.fingerprint_off_lock);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    } else if (recordData.getOperateLog().get(i).getStatus() == 1) {
                        content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                        content.put("ItemName", "未知用户");
                        content.put("ItemImg", R.mipmap.error);
                        content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                    }
                } else if (recordData.getOperateLog().get(i).getAction().toString().equals("绑定设备")) {
                    content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                    content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                    content.put("ItemImg", R.mipmap.binding);
                    content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                } else {
                    content.put("ItemTime", recordData.getOperateLog().get(i).getAdd_time());
                    content.put("ItemName", recordData.getOperateLog().get(i).getUser_name());
                    content.put("ItemImg", R.mipmap.binding);
                    content.put("ItemState", recordData.getOperateLog().get(i).getAction());
                }
                record_itme.add(content);
            }
        }


        // A fresh adapter is attached on each call, replacing whatever list was shown.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lockRecordAdapter = new LockRecordAdapter(this, record_itme);
        re_data.setLayoutManager(layoutManager);
        re_data.setAdapter(lockRecordAdapter);
    }

    /**
     * Posts the user, the device code and the day to the operate-log endpoint with the login token
     * header; the reply is handled by MyStringCallback.
     */
    public void GetLockRecord(String user_id, String lock_id, String info) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", lock_id);
        map.put("addTime", info);
        String url = String.format(NetField.TESTSERVICES, "user/listFindDeviceEquipmentOperateLog?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken",  BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }

    //筛选推送
    public void initshow() throws ParseException {
        // There are three outcomes. Nothing on the first page means no messages that day, and
        // nothing on a later page means the end was reached. Otherwise the rows are appended to
        // the list kept from earlier pages.
        if (msgData.getListPushMessages().size() == 0 && page == 1) {
            Toast.makeText(context, "当天没有消息通知", Toast.LENGTH_SHORT).show();
            ly_no_msg.setVisibility(View.VISIBLE);
        } else if (msgData.getListPushMessages().size() == 0) {
            add_more.setVisibility(View.VISIBLE);
            add_more.setText("已经全部加载完毕");
        } else {
            ly_no_msg.setVisibility(View.GONE);
            for (int i = 0; i < msgData.getListPushMessages().size(); i++) {
                HashMap<String, Object> content = new HashMap<String, Object>();
                content.put("ItemTime", msgData.getListPushMessages().get(i).getAdd_time());
                content.put("ItemName", msgData.getListPushMessages().get(i).getContent());
                content.put("ItemTime2", msgData.getListPushMessages().get(i).getAdd_time2());
                content.put("YesNo", msgData.getListPushMessages().get(i).getStatus());
                //星期
                Calendar calendar2 = Calendar.getInstance();
                // StringToDate throws ParseException if add_time2 does not match yyyy-MM-dd
                // HH:mm:ss. onResponse catches it, so the adapter is not rebound for that reply.
                calendar2.setTime(StringToDate(msgData.getListPushMessages().get(i).getAdd_time2()));
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the stored week value runs
                // from 0 for Sunday to 6 for Saturday.
                content.put("week", calendar2.get(Calendar.DAY_OF_WEEK) - 1);
                messge_list_itme.add(content);
            }

        }

        Log.v("数据21", ":" + messge_list_itme);
        // A new adapter is built on every reply and given the full accumulated list, so earlier
        // pages stay visible after loading more.
        mAdapter = new MessageListAC.GroupAdapter();
        re_data.setLayoutManager(new LinearLayoutManager(this));
        re_data.setAdapter(mAdapter);
        // 去除无效消息
        for (int i = 0; i < messge_list_itme.size(); i++) {
            if (messge_list_itme.get(i).get("ItemName").toString().equals("FsNaZq")) {
                messge_list_itme.remove(i);
                // Stepping i back after remove keeps the element that shifted into index i from
                // being skipped.
                i--;
            }
        }
        // 绑定数据
        mAdapter.setListItems(messge_list_itme, 2);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Handles every request of this activity. The seq field initialiser runs when the callback is
     * constructed, so it captures requestSeq as it was when the request was sent.
     */
    private class MyStringCallback extends StringCallback {
        private final int seq = requestSeq;
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            // Undoes the page increment so the next footer tap asks for the same page again; page
            // 1 stays as it is.
            if (page > 1) {
                page = page - 1;
            }
            Toast.makeText(LockRecordAC.this, "网络异常", Toast.LENGTH_SHORT).show();
            Log.v("失败返回值", e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            // Replies to requests made before the last date change are ignored.
            if (seq != requestSeq) {
                return;
            }
            msgRoot = new MSGRoot();
            msgData = new MSGData();
            Log.v("获取消息通知成功", response.toString());
            try {
                JSONObject Jobject = new JSONObject(response);
                msgRoot.setMessage(Jobject.getString("message"));
                msgRoot.setRetCode(Jobject.getInt("retCode"));
                // data is read before retCode is checked, so a reply without it throws
                // JSONException. That exception is caught below and nothing is shown.
                JSONObject dataObject = Jobject.getJSONObject("data");

                // Only 200 fills the list. 500103 hands data.offlineTime to Offline.LoginOffline,
                // and any other code just shows the server message.
                if (msgRoot.getRetCode() == 200) {
                    // Hides the footer; initshow shows it again if this page came back empty.
                    add_more.setVisibility(View.GONE);
                    ArrayList<MSGListPushMessages> listPushMessagesList = new ArrayList<>();
                    JSONArray operateLogArray = dataObject.getJSONArray("listPushMessages");

                    for (int i = 0; i < operateLogArray.length(); i++) {
                        msgListPushMessages = new MSGListPushMessages();
                        JSONObject mObject = operateLogArray.getJSONObject(i);
                        msgListPushMessages.setAdd_time(mObject.getString("add_time"));
                        msgListPushMessages.setContent(mObject.getString("content"));
                        msgListPushMessages.setAdd_time2(mObject.getString("add_time2"));
                        msgListPushMessages.setStatus(mObject.getInt("status"));

                        listPushMessagesList.add(msgListPushMessages);
                    }

                    msgData.setListPushMessages(listPushMessagesList);
                    initshow();
                } else if (msgRoot.getRetCode() == 500103) {
                    String offline_time = dataObject.getString("offlineTime");
                    Offline.LoginOffline(context, offline_time);
                } else {
                    Toast.makeText(context, msgRoot.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any JSON or date-parsing failure is only printed, and the list stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests one page of push messages for this user and device. info is the yyyy-MM-dd label,
     * or empty for all days, and push is fixed at 2. The page parameter shadows the field, so this
     * method never changes the field.
     */
    public void GetMessageList(String info, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user_id);
        map.put("deviceCode", lock_id);
        map.put("addTime", info);
        map.put("push", "2");
        map.put("page", "" + page);

        String url = String.format(NetField.TESTSERVICES, "user/viewPushMessagesLimit?");
        OkHttpUtils.post()
                .params(map)
                .addHeader("loginToken",  BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:", url + "--" + map.toString());
    }


    /**
     * Parses the full timestamp with the pattern yyyy-MM-dd HH:mm:ss in the default time zone. A
     * string that does not match throws ParseException to the caller.
     */
    private Date StringToDate(String dateStr) throws ParseException {
        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simp.parse(dateStr);
        return date;
    }
}
