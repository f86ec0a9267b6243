/*
 * Shows a paged list of push messages for the current user, grouped under one sticky header per
 * day. GetMessageList posts the filter, which is a date or empty for all dates, along with the
 * screen's type and the page. MyStringCallback parses the reply into MSGData. initshow turns each
 * message into a HashMap row appended to messge_list_itme and hands that list to a new
 * GroupAdapter, which inserts day header rows into the same list. Picking a date resets the page
 * and the list and bumps requestSeq so older replies are dropped, while the load-more entry
 * fetches the next page with the same filter.
 */
package com.example.dell.xiaoyu.ui.Activity.personal;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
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
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.Titlebar;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.MSGAdapter;
import com.example.dell.xiaoyu.ui.view.ShapeLoadingDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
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

public class MessageListAC extends BaseActivity {
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ly_tv_date)
    LinearLayout ly_tv_date;
    @BindView(R.id.re_data)
    SwipeRecyclerView re_data;
    @BindView(R.id.ly_no_msg)
    LinearLayout ly_no_msg;
    @BindView(R.id.scroll_view)
    StickyNestedScrollView scroll_view;
    @BindView(R.id.add_more)
    TextView add_more;

    private Context context;

    private Titlebar titlebar;
    /**
     * Rows shown by the list, accumulated across pages; GroupAdapter.setListItems inserts day
     * header rows into this same list, so it holds both message rows and headers.
     */
    private ArrayList<HashMap<String, Object>> messge_list_itme;
    private MSGAdapter msgAdapter;
    /**
     * Read from the intent extra in init; it picks the title, is sent as the push parameter and,
     * when 1, hides the status icon on rows.
     */
    private int type;
    /**
     * mMonth is one-based once display has run, because display increments it; page is the
     * one-based page number last requested.
     */
    private int mYear, mMonth, mDay,page;
    /**
     * Counts date changes; each callback records it when created and drops its reply if it has
     * moved on since.
     */
    private int requestSeq;
    private MSGRoot msgRoot;
    private MSGData msgData;
    private MSGListPushMessages msgListPushMessages;
    private ShapeLoadingDialog shapeLoadingDialog;
    private GroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are used right after super.onCreate, so they must be bound by then; the
        // load-more entry stays hidden until the scroll reaches the bottom.
        add_more.setVisibility(View.GONE);
        messge_list_itme = new ArrayList<>();
        scroll_view.setOnTouchListener(new TouchListenerImpl());
        re_data.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the outer scroll view moves the list, which is the scroll
        // position TouchListenerImpl measures.
        re_data.setNestedScrollingEnabled(false);
        mAdapter = new GroupAdapter();
        // The first request has no date filter and asks for page 1; it sends type, so init must
        // already have read it.
        GetMessageList("",1);
    }

    /**
     * Toggles the load-more entry from the scroll position during drags; e.g. an 800px tall view
     * over 2000px of content at scrollY 1200 gives 1200+800 == 2000 and shows it, while scrollY 0
     * hides it. Returning false leaves the touch to the scroll view so scrolling still works.
     */
    class TouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();
                    int height = v.getHeight();
                    int scrollViewMeasuredHeight = scroll_view.getChildAt(0).getMeasuredHeight();
                    if (scrollY == 0){
                        System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
                        add_more.setVisibility(View.GONE);
                    }
                    // Reached the bottom: show the "load more" entry
                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        add_more.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return false;
        }
    }
    /**
     * Holds the views of either layout: header rows fill only the weekday label, message rows fill
     * the title and status icon, and both set the time text from ItemTime.
     */
    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView text,tv_title111;
        private TextView date;
        private ImageView log_yes_no;
        /**
         * Indexed by the stored week value, DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6.
         */
        private String [] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        GroupViewHolder(final View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_lock_time);
            date = (TextView) itemView.findViewById(R.id.tv_lock_week);
            tv_title111 = (TextView) itemView.findViewById(R.id.tv_lock_user);
            log_yes_no = (ImageView)itemView.findViewById(R.id.log_yes_no);
        }
        void bind(ArrayList<HashMap<String, Object>> mListItems, int position ,int type) {
            // Header rows are recognised by the marker ItemName FsNaZq that setListItems puts in
            // them.
            if(!mListItems.get(position).get("ItemName").equals("FsNaZq")){
                tv_title111.setText(mListItems.get(position).get("ItemName").toString());

                // YesNo holds the message's status; 0 picks log_yes and any other value log_no.
                if(Integer.parseInt(mListItems.get(position).get("YesNo").toString()) == 0){
                    log_yes_no.setImageResource(R.mipmap.log_yes);
                }else{
                    log_yes_no.setImageResource(R.mipmap.log_no);
                }
                if(type == 1){
                    log_yes_no.setVisibility(View.GONE);
                }else{
                    log_yes_no.setVisibility(View.VISIBLE);
                }
            }else{
                int week = Integer.parseInt(mListItems.get(position).get("week").toString());
                date.setText(WEEK[week]);
            }
            text.setText(mListItems.get(position).get("ItemTime").toString());
        }

    }

    /**
     * Uses the layout resource id itself as the view type, so onCreateViewHolder can inflate
     * viewType directly for both header and message rows.
     */
    public static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        static final int VIEW_TYPE_NON_STICKY = R.layout.message_list_item;
        static final int VIEW_TYPE_STICKY = R.layout.item_menu_sticky;

        private ArrayList<HashMap<String, Object>> mListItems = new ArrayList<>();
        private int type;

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            GroupViewHolder stickyHeaderViewHolder = new GroupViewHolder(v);
            return stickyHeaderViewHolder;
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            holder.bind(mListItems, position ,type);
        }

        @Override
        public int getItemViewType(int position) {
            if (mListItems.get(position).get("ItemName").equals("FsNaZq")) {
                return VIEW_TYPE_STICKY;
            } else {
                return VIEW_TYPE_NON_STICKY;
            }
        }

        @Override
        public int getItemCount() {
            return mListItems.size();
        }

        // Inserts a sticky header entry before the first item of each day
        public void setListItems(ArrayList<HashMap<String, Object>> listItems, int type) {
            // Keeps a reference to the caller's list and inserts into it, so the caller's list
            // gains the header rows. Rows must already be grouped by day and contain no headers,
            // because headers carry no ItemTime2.
            mListItems = listItems;
            this.type = type;
            StickyListItem headerItem = null;
            int i = 0;
            int len = mListItems.size();
            // A header is added whenever the first 10 characters of ItemTime2 differ from the last
            // header's text; e.g. rows from days A, A, B grow the list from 3 to 5 as header A,
            // row, row, header B, row. After an insert, i++ lands on the row that was just
            // shifted, which then matches its own header.
            while (i < len) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                String headerText = mListItems.get(i).get("ItemTime2").toString().substring(0, 10);
                if ((headerItem == null) || !headerItem.text.equals(headerText)) {
                    headerItem = new StickyListItem(headerText);
                    map.put("ItemTime", headerText);
                    map.put("ItemName", "FsNaZq");
                    map.put("week", mListItems.get(i).get("week").toString());
                    mListItems.add(i, map);
                    len++;
                }
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Only used to remember the text of the last header while setListItems walks the rows.
     */
    private static class ListItem {
        protected String text;

        ListItem(String text) {
            this.text = text;
        }
    }

    private static class StickyListItem extends ListItem {
        StickyListItem(String text) {
            super(text);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.lock_record_ac;
    }

    @Override
    protected void init() {
        context = this;
        page = 1;
        // getExtras must be non-null, so the launching intent has to carry the type extra.
        type = getIntent().getExtras().getInt("type");
        titlebar = (Titlebar)findViewById(R.id.titlebar);
        titlebar.setActivity(this);
        if(type == 1){
            titlebar.setTvTitle("账号消息");
        }else if(type == 2){
            titlebar.setTvTitle("设备消息");
        }else if(type == 3){
            titlebar.setTvTitle("锁操作消息");
        }
        titlebar.setDefaultBackground();
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(this)
                .loadText("加载中...")
                .build();
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // display advances mMonth from the zero-based Calendar month, and the label is then
        // overwritten so the screen starts on the all-dates view.
        display();
        tv_date.setText("全部");
    }

    @Override
    protected void unInit() {

    }

    @OnClick({R.id.ly_tv_date, R.id.add_more})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.add_more:
                // Asks for the next page with the current filter, where the all-dates label maps
                // to an empty date; results are appended to messge_list_itme.
                page = page + 1;
                if(tv_date.getText().toString().equals("全部")){
                    GetMessageList("",page);
                }else{
                    GetMessageList(tv_date.getText().toString(),page);
                }
                break;
            case R.id.ly_tv_date:
                // onDateSet does nothing; the chosen date is read from the picker inside the
                // button handler below. mMonth is one-based at this point, hence mMonth-1 for the
                // picker.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    }
                }, mYear, mMonth-1, mDay);
                // This button only dismisses the dialog and leaves the filter unchanged.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Reads the picked date, shows it, and restarts paging with an empty list;
                // incrementing requestSeq before the request makes replies to earlier requests
                // stale.
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mYear = datePickerDialog.getDatePicker().getYear();
                        mMonth = datePickerDialog.getDatePicker().getMonth();
                        mDay = datePickerDialog.getDatePicker().getDayOfMonth();
                        display();
                        add_more.setText("点击加载更多...");
                        page = 1;
                        messge_list_itme = new ArrayList<>();
                        requestSeq++;
                        GetMessageList(tv_date.getText().toString(),page);
                    }
                });
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();
                break;
        }
    }

    // Converts the zero-based month to one-based and shows the date as yyyy-MM-dd
    public void display() {
        // Mutates the field, so every call adds one to mMonth and callers must hold the zero-based
        // month; e.g. month 2 and day 5 give -03-05, and month 11 and day 12 give -12-12.
        mMonth++;
        if (mMonth < 10 && mDay >= 10) {
            String m = "0" + mMonth;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(m).append("-").append(mDay));
        } else if (mDay < 10 && mMonth >= 10) {
            String d = "0" + mDay;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(d));
        } else if (mMonth < 10 && mDay < 10) {
            String d = "0" + mDay;
            String m = "0" + mMonth;
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(m).append("-").append(d));
        } else {
            tv_date.setText(new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay));
        }
    }

    /**
     * The date goes out as addTime (empty for all dates), type as push, plus the page number;
     * user_id and equipment_id are inherited fields. Each call gets a new MyStringCallback holding
     * the current requestSeq.
     */
    public void GetMessageList(String date,int page) {
        Map<String,String> params = new HashMap<String,String>();
        params.put("userId",user_id);
        params.put("addTime",date);
        params.put("push",type+"");
        params.put("page",page+"");

        // The endpoint path is inserted into the NetField.TESTSERVICES format string.
        String geturl = String.format(NetField.TESTSERVICES,"user/viewPushMessagesLimit?");
        OkHttpUtils.post().params(params).addHeader("loginToken",equipment_id).url(geturl).id(100).build()
                .execute(new MyStringCallback());
        Log.v("发送:",geturl+"--"+params.toString());
    }

    private class MyStringCallback extends StringCallback {
        /**
         * Initialised when the callback is created in GetMessageList, so it records the sequence
         * at send time.
         */
        private final int seq = requestSeq;
        @Override
        public void onError(Call call, Exception e, int id) {
            shapeLoadingDialog.cancel();
            // Rolls page back so the next load-more retries the page that failed; page 1 stays as
            // it is.
            if (page > 1) {
                page = page - 1;
            }
            Toast.makeText(MessageListAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response, int id) {
            // The loading dialog is closed before the staleness check, so stale replies still
            // close it.
            shapeLoadingDialog.cancel();
            // Replies to requests made before the last date change are ignored.
            if (seq != requestSeq) {
                return;
            }
            msgRoot = new MSGRoot();
            msgData = new MSGData();
            Log.v("获取消息通知成功", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response);
                msgRoot.setMessage(jsonObject.getString("message"));
                msgRoot.setRetCode(jsonObject.getInt("retCode"));
                // Read before retCode is checked, so a reply without a data object goes to the
                // catch below whatever its code.
                JSONObject Object = jsonObject.getJSONObject("data");

                // On 200 each listPushMessages entry becomes an MSGListPushMessages bean; a
                // missing field throws JSONException and ends parsing before initshow runs.
                if (msgRoot.getRetCode() == 200) {
                    add_more.setVisibility(View.GONE);
                    JSONArray listAddUser = Object.getJSONArray("listPushMessages");
                    ArrayList<MSGListPushMessages> data = new ArrayList<MSGListPushMessages>();
                    for (int a = 0; a < listAddUser.length(); a++) {
                        msgListPushMessages = new MSGListPushMessages();
                        JSONObject msgListUser = listAddUser.getJSONObject(a);
                        msgListPushMessages.setAdd_time(msgListUser.getString("add_time"));
                        msgListPushMessages.setContent(msgListUser.getString("content"));
                        msgListPushMessages.setAdd_time2(msgListUser.getString("add_time2"));
                        msgListPushMessages.setStatus(msgListUser.getInt("status"));
                        data.add(msgListPushMessages);
                    }
                    msgData.setListPushMessages(data);
                    initshow();

                } else if (msgRoot.getRetCode() == 500103) {
                    String offlineTime = Object.getString("offlineTime");
                    Offline.LoginOffline(context,offlineTime);
                } else {
                    Toast.makeText(MessageListAC.this, msgRoot.getMessage().toString(),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * No messages on page 1 shows the empty view, no messages on a later page marks the end of the
     * list, and otherwise each message becomes a row with ItemTime, ItemName, ItemTime2, YesNo and
     * week. The whole list then goes to a new adapter on every call.
     */
    public void initshow() throws ParseException {
        if(msgData.getListPushMessages().size() == 0 && page == 1){
            Toast.makeText(MessageListAC.this,"当天没有消息通知",Toast.LENGTH_SHORT).show();
            ly_no_msg.setVisibility(View.VISIBLE);
        }else if(msgData.getListPushMessages().size() == 0){
            add_more.setVisibility(View.VISIBLE);
            add_more.setText("已经全部加载完毕");
        }else{
            ly_no_msg.setVisibility(View.GONE);
            for (int i = 0; i < msgData.getListPushMessages().size(); i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemTime", msgData.getListPushMessages().get(i).getAdd_time());
                map.put("ItemName", msgData.getListPushMessages().get(i).getContent());
                map.put("ItemTime2", msgData.getListPushMessages().get(i).getAdd_time2());
                map.put("YesNo", msgData.getListPushMessages().get(i).getStatus());
                Calendar c = Calendar.getInstance();
                c.setTime(StringToDate(msgData.getListPushMessages().get(i).getAdd_time2()));
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this stores 0 to 6 to
                // match WEEK.
                map.put("week", (c.get(Calendar.DAY_OF_WEEK) - 1));
                messge_list_itme.add(map);
            }
        }
        mAdapter = new GroupAdapter();
        re_data.setLayoutManager(new LinearLayoutManager(this));
        re_data.setAdapter(mAdapter);

        // Drop the old day headers; setListItems builds them again
        for(int i = 0; i < messge_list_itme.size(); i++){
            // Each header sits directly before a message row, so stepping past the element after a
            // removal never skips another header.
            if(messge_list_itme.get(i).get("ItemName").toString().equals("FsNaZq")){
                messge_list_itme.remove(i);
            }
        }
        // The screen's type is passed here, so the status icon is hidden only for type 1.
        mAdapter.setListItems(messge_list_itme,type);
        mAdapter.notifyDataSetChanged();
    }
    private Date StringToDate(String dateStr) throws ParseException {
        // Parses yyyy-MM-dd HH:mm:ss in the default time zone; the first 10 characters of such a
        // string are the day key that setListItems groups on.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = formatter.parse(dateStr);
        return date;
    }
}
