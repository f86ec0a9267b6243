/*
 * Shows the user's message log from the server as a list, with three header tabs that pick the
 * push type (1 accounting plans, 2 all, 3 alarms), an optional day filter, paging and
 * pull-to-refresh. Every load goes through GetMessageList, which posts the fields and hands the
 * reply to MyStringCallback. The callback parses the reply into MSGData and calls initshow, which
 * builds item maps in messge_list_itme and binds them through GroupAdapter and GroupViewHolder.
 * The fields page, type, tv_date, isRefresh and messge_list_itme are shared by the click handlers,
 * the refresh listener and the callback, and they decide whether a reply replaces or extends the
 * list. init must run before display, since display formats the date fields that init sets.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.MSGData;
import com.example.dell.xiaoyu.bean.MSGListPushMessages;
import com.example.dell.xiaoyu.bean.MSGRoot;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.Activity.personal.MessageListAC;
import com.example.dell.xiaoyu.ui.Activity.personal.Search_AC;
import com.example.dell.xiaoyu.ui.other.Constant;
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

/**
 * Registers itself as the click listener for the three tabs, the load-more text, the search icon
 * and the date icon, and onClick tells them apart by view id.
 */
public class MyMessageFragment extends Fragment implements View.OnClickListener {
    private RecyclerView re_data;
    private GroupAdapter mAdapter1;
    private MessageListAC.GroupAdapter mAdapter;
    private View view;
    private Context context;
    private TextView add_more;   //点击加载更多
    private LinearLayout ly_no_msg;
    private ImageView img_date;
    private RelativeLayout re_all;
    private TextView tv_all;
    private View view_all;
    private RelativeLayout re_warn;
    private TextView tv_warn;
    private View view_warn;
    private RelativeLayout re_accounts;
    private TextView tv_accounts;
    private View view_accounts;

    private ImageView img_search;
    private int mYear;           //需求选择的年
    /**
     * mMonth holds the zero-based Calendar month until display() runs, and the one-based month
     * after it.
     */
    private int mMonth;          //需求选择的月
    private int mDay;            //需求选择的日
    /**
     * Defaults to "3" when no tab is handed over through Constant.type, and is sent as the push
     * field of every request.
     */
    private String type;//type：1记账计划、2全部、3警报。
    /**
     * Page sent with the next request, starting at 1. Load-more raises it, a failed load-more
     * lowers it again, and tab changes, date picks and refreshes set it back to 1.
     */
    private int page;
    private ShapeLoadingDialog shapeLoadingDialog;  //旋转小圆
    private StickyNestedScrollView scroll_view;  //自定义滑动控件

    /**
     * One map per shown message, with keys ItemTime, ItemName, ItemTime2, YesNo, Type and week.
     * Replies append to it, while tab changes and date picks swap in a new empty list.
     */
    private ArrayList<HashMap<String, Object>> messge_list_itme;

    private MSGRoot msgRoot;//消息通知请求返回的
    private MSGData msgData;
    private MSGListPushMessages msgListPushMessages;
    private ArrayList<HashMap<String, Object>> record_itme;
    /**
     * Day filter sent as addTime, built by display() as year-month-day with month and day padded
     * to two digits. An empty string asks without a date.
     */
    private String tv_date;
    private SwipeRefreshLayout swipeRefreshView;
    /**
     * Set only by the pull-to-refresh listener, and cleared once its reply is handled or fails.
     */
    private boolean isRefresh = false;//是否刷新

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.my_message_fragment, container, false);
        // The context must be set before init, because the loading dialog builder and the colour
        // lookups use it.
        context = getActivity();
        // init comes first because it fills mYear, mMonth and mDay, which display turns into
        // tv_date.
        init();
        display();

        mAdapter = new MessageListAC.GroupAdapter();
        mAdapter1 = new MyMessageFragment.GroupAdapter();
        // Drops the date that display just built, so the first load asks for every day and not for
        // today only.
        tv_date = "";

        // First load: page is 1 from init, and type is either the handed-over tab or 3.
        GetMessageList("", page, type);

        return view;
    }

    private void init() {
        shapeLoadingDialog = new ShapeLoadingDialog.Builder(context)
                .loadText("加载中...")
                .build();
        tv_date = "";
        page = 1;
        // Calendar.MONTH is zero-based, and display() adds the one that tv_date needs.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        re_all = (RelativeLayout) view.findViewById(R.id.re_all);//头部的这三个点击
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        view_all = view.findViewById(R.id.view_all);
        re_all.setOnClickListener(this);
        re_warn = (RelativeLayout) view.findViewById(R.id.re_warn);
        tv_warn = (TextView) view.findViewById(R.id.tv_warn);
        view_warn = view.findViewById(R.id.view_warn);
        re_warn.setOnClickListener(this);
        re_accounts = (RelativeLayout) view.findViewById(R.id.re_accounts);
        tv_accounts = (TextView) view.findViewById(R.id.tv_accounts);
        view_accounts = view.findViewById(R.id.view_accounts);
        re_accounts.setOnClickListener(this);

        add_more = (TextView) view.findViewById(R.id.add_more);
        add_more.setOnClickListener(this);
        add_more.setVisibility(View.GONE);
        img_search = (ImageView) view.findViewById(R.id.img_search);
        img_search.setOnClickListener(this);
        img_date = (ImageView) view.findViewById(R.id.img_date);
        img_date.setOnClickListener(this);
        ly_no_msg = (LinearLayout) view.findViewById(R.id.ly_no_msg);

        scroll_view = (StickyNestedScrollView) view.findViewById(R.id.scroll_view);
        re_data = (RecyclerView) view.findViewById(R.id.re_data);
        messge_list_itme = new ArrayList<HashMap<String, Object>>();

        scroll_view.setOnTouchListener(new MyMessageFragment.TouchListenerImpl());
        //下拉刷新
        re_data.setLayoutManager(new LinearLayoutManager(context));
        // Lets the outer StickyNestedScrollView scroll the list as one piece, and the touch
        // listener measures that outer view.
        re_data.setNestedScrollingEnabled(false); //关键
        swipeRefreshView = view.findViewById(R.id.message_refresh_layout);
        // Sets isRefresh so initshow clears the old items and sets page back to 1 before adding
        // the reply. The request asks for page 1.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                GetMessageList(tv_date, 1, type);
            }
        });

        // Constant.type carries a tab chosen elsewhere. It is reset to "0" at once, so the choice
        // applies to this creation only. The chosen tab gets xiaoyu for its text and underline,
        // and the others get textcolor with the tongming underline.
        if (!Constant.type.equals("0")) {   //如果有跳转过来的type 那么做相应的背景色变化
            type = Constant.type;
            Constant.type = "0";
            if (type.equals("1")) {
                tv_all.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_warn.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
            }
            if (type.equals("2")) {
                tv_all.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
                tv_warn.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.tongming));
            }

            if (type.equals("3")) {
                tv_all.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_warn.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.tongming));
            }
        } else
            type = "3";
    }

    /**
     * 消息 ，全部，警报记录。
     */
    //type：1记账计划、2全部、3警报。
    public void GetMessageList(String date, int page, String push) {
        // Sends one page request, with push as the tab type and addTime as the day or an empty
        // string. The callback keeps push so that onResponse can drop a reply whose tab is no
        // longer current.
        Map<String, String> params = new HashMap<>();
        params.put("userId", BaseActivity.user_id);
        params.put("addTime", date);
        params.put("push", push);
        // Form params are strings, so page 3 is sent as "3".
        params.put("page", page + "");

        String url = String.format(NetField.ENTERPRISE, "log/findLogInfo?");
        // Posts the params as a form, with the device id from BaseActivity as the loginToken
        // header.
        OkHttpUtils.post()
                .params(params)
                .addHeader("loginToken", BaseActivity.equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyMessageFragment.MyStringCallback(push));
        Log.v("发送:", url + "--" + params.toString());
    }

    /**
     * 初始化 点击更多
     */
    private void initlick() {
        // Shared reset for the three tabs: page goes back to 1, the date filter is cleared and a
        // new empty list is made. The next reply then starts a fresh list instead of appending to
        // the old tab's items.
        add_more.setText("点击加载更多...");
        page = 1;
        tv_date = "";
        messge_list_itme = new ArrayList<HashMap<String, Object>>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_all:                       //头部的全部
                // Each tab sets type before initlick and GetMessageList, because both the request
                // and the later stale-reply check in onResponse read type.
                type = "2";
                initlick();
                GetMessageList(tv_date, page, type);
                tv_all.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
                tv_warn.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                break;
            case R.id.re_warn:                      //头部的警报
                type = "3";
                initlick();
                GetMessageList(tv_date, page, type);
                tv_all.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_warn.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                break;
            case R.id.re_accounts:                  //头部的记账计划
                type = "1";
                initlick();
                GetMessageList(tv_date, page, type);
                tv_all.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_all.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_warn.setTextColor(context.getResources().getColor(R.color.textcolor));
                view_warn.setBackgroundColor(context.getResources().getColor(R.color.tongming));
                tv_accounts.setTextColor(context.getResources().getColor(R.color.xiaoyu));
                view_accounts.setBackgroundColor(context.getResources().getColor(R.color.xiaoyu));
                break;
            // Asks for the next page with the current day filter. The list is not cleared, so
            // initshow appends the reply to it.
            case R.id.add_more:
                //加载下一页
                page++;
                if (tv_date.equals(""))
                    GetMessageList("", page, type);
                else
                    GetMessageList(tv_date, page, type);
                break;
            case R.id.img_search:       //搜索
                Intent intent = new Intent(context, Search_AC.class);
                intent.putExtra("Fragment", "2");
                startActivity(intent);
                break;
            case R.id.img_date:     //日期选择器
                // Reloads today's date and runs display(), which makes mMonth one-based. That is
                // why the dialog is given mMonth - 1, so it opens on the current day.
                Calendar ca = Calendar.getInstance();
                mYear = ca.get(Calendar.YEAR);
                mMonth = ca.get(Calendar.MONTH);
                mDay = ca.get(Calendar.DAY_OF_MONTH);
                display();
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        context, new DatePickerDialog.OnDateSetListener() {
                    // Picking a day does nothing by itself. The date is read only when the 确定
                    // button is pressed.
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    }
                }, mYear, mMonth - 1, mDay - 0);

                // The 取消 label sits in the positive button slot and only dismisses the dialog. 确定
                // sits in the negative slot and applies the choice.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based, which is what display() expects before
                        // it adds one. For example, month 2 and day 5 end as -03-05 in tv_date.
                        mYear = datePickerDialog.getDatePicker().getYear();
                        mMonth = datePickerDialog.getDatePicker().getMonth();
                        mDay = datePickerDialog.getDatePicker().getDayOfMonth();
                        display();
                        add_more.setText("点击加载更多...");
                        // Unlike a tab change, this keeps the new day in tv_date, and later
                        // load-more taps send it too.
                        page = 1;
                        messge_list_itme = new ArrayList<HashMap<String, Object>>();

                        GetMessageList(tv_date, page, type);
                    }
                });

                // Tapping outside closes the dialog without applying a date.
                datePickerDialog.setCanceledOnTouchOutside(true);
                datePickerDialog.show();
                break;
        }
    }


    /**
     * Parses the server's time text in the pattern below. Text in any other form throws
     * ParseException, which stops initshow at that item.
     */
    private Date StringToDate(String dateStr) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = formatter.parse(dateStr);
        return date;
    }

    /**
     * Turns msgData's messages into item maps, then builds a new adapter over messge_list_itme
     * every time and sets it on the list.
     */
    public void initshow() throws ParseException {

        // A pull-to-refresh reply replaces the list, also when it is empty, and paging starts
        // again from page 1. Any other reply is appended, which is how load-more pages add up.
        if (isRefresh){
            messge_list_itme.clear();
            page = 1;
            isRefresh = false;
        }
        // An empty first page shows the no-message view. An empty later page only changes the
        // load-more text. Apart from a refresh, neither case clears the items already listed.
        if (msgData.getListPushMessages().size() == 0 && page == 1) {   //如果是page=1的话就会吐司 已经没数据了
            Toast.makeText(context, "当天没有消息通知", Toast.LENGTH_SHORT).show();
            ly_no_msg.setVisibility(View.VISIBLE);
        } else if (msgData.getListPushMessages().size() == 0) {   //后续页没有数据了
            add_more.setVisibility(View.VISIBLE);
            add_more.setText("已经全部加载完毕");
        } else {
            ly_no_msg.setVisibility(View.GONE);
            //单个item的
            for (int i = 0; i < msgData.getListPushMessages().size(); i++) {
                // Type records the tab that was current when the page arrived. GroupViewHolder
                // picks the icon from it, not from status.
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put("ItemTime", msgData.getListPushMessages().get(i).getAdd_time());
                item.put("ItemName", msgData.getListPushMessages().get(i).getContent());
                item.put("ItemTime2", msgData.getListPushMessages().get(i).getAdd_time2());
                item.put("YesNo", msgData.getListPushMessages().get(i).getStatus());
                item.put("Type", type);
                Calendar calendar = Calendar.getInstance();
                // A bad add_time2 throws out of initshow, so items already added from this page
                // stay in the list but no adapter is rebuilt. The callback's catch receives it.
                calendar.setTime(StringToDate(msgData.getListPushMessages().get(i).getAdd_time2()));//日程的日期
                // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so week holds 0 for Sunday
                // through 6 for Saturday.
                item.put("week", calendar.get(Calendar.DAY_OF_WEEK) - 1);//该日期所属星期几
                messge_list_itme.add(item);
            }
        }
        Log.v("数据21", ":" + messge_list_itme);
        // A new adapter each time means the whole list is bound again from the top instead of
        // being updated in place.
        mAdapter1 = new MyMessageFragment.GroupAdapter();

        re_data.setLayoutManager(new LinearLayoutManager(context));
        re_data.setAdapter(mAdapter1);

        //进行一次去除FsNaZq
        for (int i = 0; i < messge_list_itme.size(); i++) {

            // Removes items whose ItemName equals FsNaZq. i-- makes the loop check the element
            // that moved into slot i: if items 0 and 1 both match, removing 0 shifts 1 into slot
            // 0, which is then checked again.
            if (messge_list_itme.get(i).get("ItemName").toString().equals("FsNaZq")) {
                messge_list_itme.remove(i);
                i--;
            }
        }

        // The adapter keeps this same list object. Passing 2 as its type means bind never hides
        // the icon for lists set up here.
        mAdapter1.setListItems(messge_list_itme, 2);
        mAdapter1.notifyDataSetChanged();
    }


    /**
     * Builds tv_date from mYear, mMonth and mDay and adds one to mMonth in place. It must
     * therefore run once per freshly loaded zero-based month, since a second call pushes the month
     * one further. Month or day below 10 gets a leading zero: month index 10 with day 3 gives
     * Y-11-03.
     */
    public void display() {
        mMonth += 1;
        if (mMonth < 10 && mDay >= 10) {
            String date_mouth = "0" + mMonth;
            tv_date = new StringBuffer().append(mYear).append("-").append(date_mouth).append("-").append(mDay).toString();
        } else if (mDay < 10 && mMonth >= 10) {
            String date_day = "0" + mDay;
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(date_day).toString();
        } else if (mMonth < 10 && mDay < 10) {
            String date_mouth = "0" + mMonth;
            String date_day = "0" + mDay;
            tv_date = new StringBuffer().append(mYear).append("-").append(date_mouth).append("-").append(date_day).toString();
        } else {
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
        }
    }


    /**********************消息通知的item****************************************************************/
    private static class GroupViewHolder extends RecyclerView.ViewHolder
    {

        private TextView tv_title111;         //item item的内容
        private ImageView log_yes_no;         //item item的内容
        private TextView ItemTime2;         //item item的内容

        /**
         * Finds the three views once for each inflated item_message_fragment row.
         */
        GroupViewHolder(View itemView) {
            super(itemView);
            tv_title111 = itemView.findViewById(R.id.tv_lock_user);
            log_yes_no = itemView.findViewById(R.id.log_yes_no);
            ItemTime2 = itemView.findViewById(R.id.ItemTime2);
        }

        /**
         * Fills the row from the map at Position. A row whose ItemName equals FsNaZq is left
         * untouched, though initshow removes such items before binding.
         */
        void bind(ArrayList<HashMap<String, Object>> mListItems, int Position, int type) {
            Log.v("mListItems11", "" + mListItems);
            if (!mListItems.get(Position).get("ItemName").equals("FsNaZq")) {
                tv_title111.setText(mListItems.get(Position).get("ItemName").toString());
                String msg_type = "";
                // Type is the tab number stored by initshow: "1" gets the account icon, "3" gets
                // log_no1, and any other value, such as "2", gets log_yes1.
                msg_type = mListItems.get(Position).get("Type").toString();
                if (msg_type.equals("1")) {
                    log_yes_no.setImageResource(R.drawable.ic_account);
                } else if (msg_type.equals("3")) {
                    log_yes_no.setImageResource(R.mipmap.log_no1);
                } else {
                    log_yes_no.setImageResource(R.mipmap.log_yes1);
                }

                // type is the adapter-wide value from setListItems, and 1 hides the icon for every
                // row.
                if (type == 1)
                    log_yes_no.setVisibility(View.GONE);
                else
                    log_yes_no.setVisibility(View.VISIBLE);

                // Cuts the year and the seconds off the time. For 19-character text in yyyy-MM-dd
                // HH:mm:ss form, characters 5 to 15 leave MM-dd HH:mm. Text shorter than 8
                // characters makes substring throw.
                ItemTime2.setText(mListItems.get(Position).get("ItemTime2").toString().substring(5, mListItems.get(Position).get("ItemTime2").toString().length() - 3));
            }

        }

        /**
         * A ListItem subclass that adds no state of its own.
         */
        private static class StickyListItem extends ListItem {


            StickyListItem(String text) {
                super(text);
            }
        }

        /**
         * Holds one text value, set once in the constructor.
         */
        private static class ListItem {
            protected String text;


            ListItem(String text) {
                this.text = text;
            }
        }
    }

    /**
     * Binds messge_list_itme rows with a single row layout. The layout resource id doubles as the
     * view type, so onCreateViewHolder inflates viewType directly.
     */
    public static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
        private ArrayList<HashMap<String, Object>> mListItems = new ArrayList<>();
        static final int VIEW_TYPE_NON_STICKY = R.layout.item_message_fragment;     // 消息通知的item
        private int type;

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent gives the row its layout params, and false leaves
            // adding the row to the RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new GroupViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position) {
            holder.bind(mListItems, position, type);
        }

        @Override
        public int getItemCount() {
            return mListItems.size();
        }

        /**
         * Keeps the caller's list by reference, so later changes to messge_list_itme reach this
         * adapter once it is notified.
         */
        public void setListItems(ArrayList<HashMap<String, Object>> mListItems, int type) {
            this.mListItems = mListItems;
            this.type = type;
            int itemCount = this.mListItems.size();
            // Reads the first 10 characters, the date part, of each ItemTime2 without storing
            // them. An item whose time is shorter than that makes substring throw here.
            for (int i = 0; i < itemCount; i++) {

                HashMap<String, Object> listItem = new HashMap<String, Object>();
                listItem = this.mListItems.get(i);
                String getTime = listItem.get("ItemTime2").toString().substring(0, 10);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_TYPE_NON_STICKY;
        }

    }


    /*
     * 触摸监听器
     */
    private class TouchListenerImpl implements View.OnTouchListener {

        /**
         * Shows the load-more text only when a drag reaches the bottom of the scroll view, and
         * hides it at the top. Returning false leaves the scrolling itself to the view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollY = v.getScrollY();// 当前的滚动位置
                    int height = v.getHeight();// scrollerView的高度
                    // The first child holds the full content. When the scroll offset plus the
                    // visible height equals its height, the view is at its end, for example 600 +
                    // 800 against 1400. Only an exact match counts, so a drag that stops one pixel
                    // short leaves the text as it was.
                    int scrollViewMeasuredHeight = scroll_view.getChildAt(0).getMeasuredHeight();// 内部子控件的高度

                    if (scrollY == 0) {
                        System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
                        add_more.setVisibility(View.GONE);
                    }

                    if ((scrollY + height) == scrollViewMeasuredHeight) {
                        add_more.setVisibility(View.VISIBLE);
                        System.out.println("滑动到了底部 scrollY=" + scrollY);
                        System.out.println("滑动到了底部 height=" + height);
                        System.out.println("滑动到了底部 scrollViewMeasuredHeight=" + scrollViewMeasuredHeight);
                    }

                    break;
                case MotionEvent.ACTION_UP:

                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Handles the reply to one GetMessageList call, with push being the tab that request was made
     * for.
     */
    private class MyStringCallback extends StringCallback {
        private final String push;

        MyStringCallback(String push) {
            this.push = push;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On network failure the tab check of onResponse is not applied, so this runs for
            // stale requests too.
            shapeLoadingDialog.cancel();
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            Log.v("失败返回值", e.toString());
            // A failed load-more gives back the page it advanced to, so the next tap asks for it
            // again. A pull-to-refresh asks for page 1 and leaves page as it is.
            if (swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(false);
                isRefresh = false;
            } else if (page > 1) {
                page--;
            }

        }

        @Override
        public void onResponse(String response, int id) {
            shapeLoadingDialog.cancel();
            // The refresh spinner stops for every reply, stale ones included, because this runs
            // before the tab check.
            if (swipeRefreshView.isRefreshing()) {
                swipeRefreshView.setRefreshing(false);//关闭刷新
            }
            // Returning here also skips the reset of isRefresh at the end, so a pending refresh
            // flag stays set for the next reply that matches.
            if (!push.equals(type)) {   // 该回复属于已切换走的标签
                return;
            }
            // New holders for each reply, so no message from an earlier page stays in msgData.
            msgRoot = new MSGRoot();
            msgData = new MSGData();

            Log.v("获取消息通知成功", response.toString());
            try {
                JSONObject jsonObject = new JSONObject(response.toString());
                msgRoot.setMessage(jsonObject.getString("message"));// 返回提示消息
                msgRoot.setRetCode(jsonObject.getInt("retCode"));
                // data is read before retCode is checked, so a reply without a data object ends in
                // the catch below, whatever its code.
                JSONObject data_jObj = jsonObject.getJSONObject("data");
                if (msgRoot.getRetCode() == 200) {
                    // A good reply hides the load-more text. The touch listener or initshow shows
                    // it again.
                    add_more.setVisibility(View.GONE);
                    JSONArray listPushMessages_jArr = data_jObj.getJSONArray("listPushMessages");

                    ArrayList<MSGListPushMessages> listPushMessagesList = new ArrayList<>();//消息通知
                    for (int i = 0; i < listPushMessages_jArr.length(); i++) {
                        msgListPushMessages = new MSGListPushMessages();
                        JSONObject item_jObj = listPushMessages_jArr.getJSONObject(i);
                        msgListPushMessages.setAdd_time(item_jObj.getString("add_time"));
                        // content is optional. A message without it keeps whatever value
                        // MSGListPushMessages starts with.
                        if (item_jObj.has("content"))
                            msgListPushMessages.setContent(item_jObj.getString("content"));
                        msgListPushMessages.setAdd_time2(item_jObj.getString("add_time2"));
                        msgListPushMessages.setStatus(item_jObj.getInt("status"));
                        listPushMessagesList.add(msgListPushMessages);
                    }
                    msgData.setListPushMessages(listPushMessagesList);
                    initshow();
                } else if (msgRoot.getRetCode() == 500103) {  //被顶号
                    String offlineTime = data_jObj.getString("offlineTime");
                    Offline.LoginOffline(context, offlineTime);
                } else {
                    Toast.makeText(context, msgRoot.getMessage().toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // JSON errors and a ParseException from initshow both end here and are only
                // printed.
                e.printStackTrace();
            }
            // A refresh answered with an error code or an unreadable reply ends here too.
            isRefresh = false;
        }
    }
}
