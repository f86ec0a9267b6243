/*
 * Hosts the message screen. When the stored user id is empty it shows only a login prompt;
 * otherwise it builds a two-tab pager of PageFragment lists. The date icon opens a date picker,
 * and the confirmed date is formatted as yyyy-MM-dd by display(). That date goes through
 * ToFragmentListener to whichever page is showing. A one-shot value in Constant.type picks the
 * starting tab and is reset to "0" once read. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView, so every view access must fall between those two calls.
 */
package com.example.dell.xiaoyu.ui.Fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.tools.SharedPreferencesHelper;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.adapter.MyMessageAdapter;
import com.example.dell.xiaoyu.ui.other.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewMessageFragment extends Fragment {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.img_date)
    ImageView imgDate;
    @BindView(R.id.message_unLogin)
    RelativeLayout messageUnLogin;
    /**
     * Pages for the pager, index-aligned with title. initData fills both once, and they are kept
     * when only the view is rebuilt.
     */
    private List<Fragment> list = new ArrayList<>();
    private List<String> title = new ArrayList<>();
    private MyMessageAdapter adapter;
    /**
     * Each listener is the same object as the matching page in list. It is held by the interface
     * type so the date dialog can call the visible page directly.
     */
    private ToFragmentListener firstPageListener;
    private ToFragmentListener secondPageListener;
    private ToFragmentListener thirdPageListener;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Date parts shared by the click handler, the dialog and display(). mMonth is 0-based when
     * read from Calendar or the picker, and becomes 1-based once display() has run.
     */
    private int mYear, mMonth, mDay;
    /**
     * The last formatted date in year-MM-dd form, written only by display().
     */
    private String tv_date;
    private boolean isLogin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_message_fragment, container, false);
        // Binds the annotated fields and the click handler to this view. The returned Unbinder is
        // kept so onDestroyView can undo the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "gestures");
        // An empty stored user id counts as logged out. The "" default also covers a missing key.
        if (sharedPreferencesHelper.getStringSharedPreference("user_id", "").length() == 0) {
            isLogin = false;
        } else {
            isLogin = true;
        }
        // This runs after onCreateView, so the bound views used by both branches already exist.
        if (isLogin == false) {
            unLoginUI();
        } else {
            initData();
            init();
        }

    }

    private void unLoginUI() {
        imgDate.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        messageUnLogin.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Kept when only the view is rebuilt: the child fragment manager gives the pager back these
        // same pages, so the date listeners must stay on them.
        if (!list.isEmpty()) {
            return;
        }
        firstPageListener = PageFragment.newInstance(1);
        thirdPageListener = PageFragment.newInstance(3);
        list.add((Fragment) firstPageListener);
        list.add((Fragment) thirdPageListener);
        // Titles are added in the same order as the pages, so title.get(i) labels tab i.
        title.add("设备");
        title.add("系统");
    }

    private void init() {

        // Using the child fragment manager ties the pages' lifetimes to this fragment.
        adapter = new MyMessageAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // setupWithViewPager has already created the tabs and selected tab 0, and the selection
        // listener is not attached yet. So the loop styles tab 0 as selected by itself.
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                tvTab.setTextSize(18);
                tvTab.setTextColor(getResources().getColor(R.color.tabtext));
                tvTab.getPaint().setFakeBoldText(true);
            } else {
                tvTab.setTextSize(14);
            }
            tvTab.setText(title.get(i));
        }
        // Keeps the tab styling in step with later selections, whether they come from a tap or a
        // swipe.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Constant.type is consumed once: it is copied and reset to "0" before use, so a later
        // rebuild of this view does not reselect a tab. Values 1 and 2 both choose the first tab,
        // 3 chooses the second, and any other value changes nothing.
        if (!Constant.type.equals("0")) {
            String type = Constant.type;
            Constant.type = "0";
            if (type.equals("1")) {
                mTabLayout.getTabAt(0).select();
            }
            if (type.equals("2")) {
                mTabLayout.getTabAt(0).select();
            }
            if (type.equals("3")) {
                mTabLayout.getTabAt(1).select();
            }
        }
    }

    /**
     * Applies either the selected look (size 18, tab colour, bold) or the unselected look (size
     * 14, grey, normal). It works on the tv_tab view inside the custom view that init() installs
     * on each tab.
     */
    private void updateTabView(TabLayout.Tab tab, boolean value) {
        TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        if (value) {
            tvTab.setTextSize(18);
            tvTab.setTextColor(getResources().getColor(R.color.tabtext));
            tvTab.getPaint().setFakeBoldText(true);
        } else {
            tvTab.setTextSize(14);
            tvTab.setTextColor(getResources().getColor(R.color.grey_66));
            tvTab.getPaint().setFakeBoldText(false);

        }
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), MainActivity.class));
    }

    /**
     * ButterKnife routes both the date icon and the login button here, and the view id decides the
     * action.
     */
    @OnClick({R.id.img_date, R.id.btn_message_unLogin_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_message_unLogin_login:
                goToLogin();
                break;
            case R.id.img_date:
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Runs before the dialog is built. display() makes mMonth 1-based, which is why
                // the dialog is given mMonth - 1, the 0-based month it expects. As a side effect,
                // tv_date is set to today here.
                display();
                final DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    }
                }, mYear, mMonth - 1, mDay);
                //自定义”确定“按钮，及其监听器。屏蔽的预设的”确定“按钮
                dlg.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The date-set listener does nothing, so the confirmed date is read
                        // straight from the picker. getMonth() is 0-based again, and display()
                        // adds the 1.
                        mYear = dlg.getDatePicker().getYear();
                        mMonth = dlg.getDatePicker().getMonth();
                        mDay = dlg.getDatePicker().getDayOfMonth();
                        display();

                        // Pager position 0 holds the page made with argument 1, and position 1
                        // holds the one made with argument 3, matching the order in initData.
                        if (mViewPager.getCurrentItem() == 0) {
                            firstPageListener.onDateClick(tv_date);
                        }
                        else if (mViewPager.getCurrentItem() == 1) {
                            thirdPageListener.onDateClick(tv_date);
                        }


                    }
                });
                //自定义”取消“按钮，及其监听器。屏蔽的预设的”取消“按钮
                dlg.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg.setCanceledOnTouchOutside(true);//点击屏幕，让日历消失
                //将自定义的日历对话框显示出来
                dlg.show();
                break;
        }
    }

    public interface ToFragmentListener {
        void onDateClick(String tvDate);
    }

    /**
     * Builds tv_date as year-MM-dd from the fields, zero-padding month and day to two digits. All
     * four branches give the same padded form; for example, month index 8 and day 7 become -09-07.
     * Each call adds 1 to mMonth again, so it must run exactly once after each fresh read of the
     * month.
     */
    private void display() {
        String tv_month = null, tv_day = null;
        mMonth += 1;
        if (mMonth >= 10) {
            tv_month = String.valueOf(mMonth);
        } else {
            tv_month = "0" + mMonth;
        }
        if (mDay >= 10) {
            tv_day = String.valueOf(mDay);
        } else {
            tv_day = "0" + mDay;
        }
        if (mMonth < 10 && mDay >= 10) {
            tv_date = new StringBuffer().append(mYear).append("-").append(tv_month).append("-").append(mDay).toString();
        } else if (mDay < 10 && mMonth >= 10) {
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(tv_day).toString();
        } else if (mMonth < 10 && mDay < 10) {
            tv_date = new StringBuffer().append(mYear).append("-").append(tv_month).append("-").append(tv_day).toString();
        } else {
            tv_date = new StringBuffer().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and click listeners. The next onCreateView binds them again.
        unbinder.unbind();
    }
}
