/*
 * Shows office-supply statistics for one place in four tabbed panels: a basic stock overview,
 * purchases, departmental requisitions with a pie chart, and a month-by-month
 * purchase-versus-requisition bar chart. Each panel's data comes from a GET request built from the
 * shared filter fields searchMode, dateStr, beginTime and endTime, and is cached in a field, so a
 * panel fetches only when its cache is null or the filter changes. Each request method sets TAG
 * first; MyStringCallback copies it when created and uses it to choose the parser and renderer.
 * Export fetches one month's data, writes an .xls file and opens a share chooser.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.bean.APData;
import com.example.dell.xiaoyu.bean.ApplyInfo;
import com.example.dell.xiaoyu.bean.ApplyItem;
import com.example.dell.xiaoyu.bean.ApplyItemDetail;
import com.example.dell.xiaoyu.bean.ApplyPurchaseInfo;
import com.example.dell.xiaoyu.bean.BaseReponse;
import com.example.dell.xiaoyu.bean.BasicInfo;
import com.example.dell.xiaoyu.bean.ExcelData;
import com.example.dell.xiaoyu.bean.NetField;
import com.example.dell.xiaoyu.bean.ProcureInfo;
import com.example.dell.xiaoyu.model.VehicleTraceTime;
import com.example.dell.xiaoyu.tools.ExcelUtil;
import com.example.dell.xiaoyu.tools.GsonUtil;
import com.example.dell.xiaoyu.tools.Offline;
import com.example.dell.xiaoyu.tools.PickTimeDialog;
import com.example.dell.xiaoyu.tools.ToastUtils;
import com.example.dell.xiaoyu.ui.Activity.BaseActivity;
import com.example.dell.xiaoyu.ui.adapter.StatisticsAdapter;
import com.example.dell.xiaoyu.ui.adapter.StatisticsDepAdapter;
import com.example.dell.xiaoyu.ui.adapter.StatisticsProAdapter;
import com.example.dell.xiaoyu.ui.listener.IPickTimeDialogListener;
import com.example.dell.xiaoyu.ui.view.ChartMarkerView;
import com.example.dell.xiaoyu.ui.view.MyPercentFormatter;
import com.example.dell.xiaoyu.ui.view.TimeFilterView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAC extends BaseActivity implements IPickTimeDialogListener<VehicleTraceTime> ,PickTimeDialog.onKeyListener {

    @BindView(R.id.statistics_back)
    ImageButton statisticsBack;
    @BindView(R.id.statistics_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.re_basic)
    RecyclerView recyclerView;
    @BindView(R.id.re_pro)
    RecyclerView rePro;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.bar_chart)
    BarChart barChart;
    @BindView(R.id.basic_date)
    TextView basicDate;
    @BindView(R.id.statistics_export)
    TextView export;
    @BindView(R.id.basic_data1)
    TextView basicData1;
    @BindView(R.id.basic_data2)
    TextView basicData2;
    @BindView(R.id.basic_data3)
    TextView basicData3;
    @BindView(R.id.basic_data4)
    TextView basicData4;
    @BindView(R.id.basic_tag1)
    TextView basicTag1;
    @BindView(R.id.basic_tag2)
    TextView basicTag2;
    @BindView(R.id.pro_data1)
    TextView proData1;
    @BindView(R.id.pro_data2)
    TextView proData2;
    @BindView(R.id.pro_data3)
    TextView proData3;
    @BindView(R.id.apply_recyclerview)
    RecyclerView applyRecyclerview;
    @BindView(R.id.apply_data1)
    TextView applyData1;
    @BindView(R.id.apply_data2)
    TextView applyData2;
    @BindView(R.id.apply_data3)
    TextView applyData3;
    @BindView(R.id.pro_total)
    TextView proTotal;
    @BindView(R.id.basic_total)
    TextView basicTotal;
    /**
     * basicView, procureView, applyView and totalView are the pages for tab positions 0 to 3; each
     * branch of updateTabView shows one and hides the other three.
     */
    @BindView(R.id.basic_view)
    LinearLayout basicView;
    @BindView(R.id.procure_view)
    LinearLayout procureView;
    @BindView(R.id.apply_view)
    LinearLayout applyView;
    @BindView(R.id.total_view)
    RelativeLayout totalView;

    /**
     * Tab captions in tab order, used to fill each tab's custom view in init.
     */
    private List<String> title = new ArrayList<>();
    /**
     * Tab currently shown; refresh uses it to resend only that tab's request after a filter
     * change, and it is passed to TimeFilterView.setMode.
     */
    private int currentSelect = 0;//0基础概况 1采购 2领用 3统计
    /**
     * Tab recorded by the previous updateTabView call; it is read before being overwritten, so
     * leaving the statistics tab (3) restores the date label that tab had cut down to a year.
     */
    private int lastSelect;//0基础概况 1采购 2领用 3统计
    /**
     * Selects quantity figures (1) or money figures (2) for the basic overview header and its
     * adapter; switched by basic_tag1 and basic_tag2.
     */
    private int leftOrRight = 1;//1->数量 2->金额
    /**
     * Month sent by getExcelData. It is set in init as year-month with no zero padding and
     * replaced by dateStr only when a month filter (mode "2") is applied.
     */
    private String currentYM;
    /**
     * Zero-padded year-month label shown in basicDate when the screen opens.
     */
    private String currentYMTag;
    /**
     * adapter is created in init; proAdapter and depAdapter are created the first time their tab
     * is selected.
     */
    private StatisticsAdapter adapter;
    private StatisticsProAdapter proAdapter;
    private StatisticsDepAdapter depAdapter;
    /**
     * Cached server results, one per panel; null means the panel fetches on its next selection. A
     * filter change nulls basicInfo, procureInfo and applyInfo but keeps applyPurchaseInfo.
     */
    private BasicInfo basicInfo;
    private ProcureInfo procureInfo;
    private ApplyInfo applyInfo;
    private ApplyPurchaseInfo applyPurchaseInfo;
    /**
     * Set by a kind-5 response and consumed at once by exportExcel.
     */
    private ExcelData excelData;
    /**
     * Written by exportExcel and read by openDir, so openDir must run after the file path is
     * built.
     */
    private String filePath;
    /**
     * Sent as placeCode in every request.
     */
    private String companyCode;
    /**
     * Kind of the request being sent (1 basic, 2 purchase, 3 apply, 4 statistics, 5 Excel);
     * MyStringCallback copies it when constructed.
     */
    private int TAG;

    /**
     * Filter mode sent to the server: "3" year, "2" month, any other value a beginTime/endTime
     * range. Starts as month mode, the only mode in which export is allowed.
     */
    private String searchMode="2";
    /**
     * Year in mode "3", year-month in mode "2", empty in range mode.
     */
    private String dateStr;
    /**
     * Range bounds, filled only in range mode; when shown they are split on "-" into year, month
     * and day, so they must have exactly that three-part form.
     */
    private String beginTime = "";
    private String endTime = "";

    /**
     * Layout resource for this activity, supplied to BaseActivity.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void init() {
        // Place identifier passed by the caller under the extra "code".
        companyCode=getIntent().getStringExtra("code");

        //获取当前年月
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr;
        // Pads single-digit months for the label only: month 3 becomes "03", giving a label ending
        // in "03月".
        if (month < 10)
            monthStr = "0" + month;
        else
            monthStr = String.valueOf(month);
        currentYMTag = String.format("%s年%s月", year, monthStr);
        basicDate.setText(currentYMTag);

        // Unlike the label, no padding here: month 3 gives year + "-3". Both currentYM and the
        // first dateStr use this unpadded form.
        currentYM = year + "-" + month;
        dateStr=currentYM;
        //初始化tablayout
        mTabLayout.addTab(mTabLayout.newTab().setText("基础概况"));
        mTabLayout.addTab(mTabLayout.newTab().setText("采购"));
        mTabLayout.addTab(mTabLayout.newTab().setText("领用"));
        mTabLayout.addTab(mTabLayout.newTab().setText("统计"));
        title.add("基础概况");
        title.add("采购");
        title.add("领用");
        title.add("统计");
        // Replaces each tab's default view with R.layout.tab_item. The tab listener is added only
        // after this loop, so the automatic selection of the first tab reaches no callback; that
        // is why tab 0 is styled as selected here (16sp, bold, indicator visible).
        for(int i=0;i<title.size();i++){
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            //初始化默认显示的tablayout
            final TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            ImageView iv_tab =  (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
            if(i==0){
                tv_tab.setTextSize(16);
                tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
                TextPaint tp1 = tv_tab.getPaint();
                tp1.setFakeBoldText(true);
                iv_tab.setVisibility(View.VISIBLE);
            }else{
                tv_tab.setTextSize(14);
                iv_tab.setVisibility(View.GONE);
            }
            tv_tab.setText(title.get(i)) ;
        }
        // Both unselect and select go through updateTabView; reselecting a tab does nothing, so it
        // does not refetch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        //初始化饼图
        initPie();
        //初始化柱状图
        initChart();
        //初始化recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Tab 0 is visible at start, so its list and adapter are set up here; the other tabs'
        // lists are set up on first selection.
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StatisticsAdapter(this);
        recyclerView.setAdapter(adapter);
        // Loads the overview for the opening tab; the other tabs load when first selected.
        getBasicInfo();
    }

    /**
     * 刷新tab
     *
     * @param tab      刷新的tab
     * @param isSelect 是否是选中
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        // Restyles the tab as selected (18sp, bold, indicator) or not (14sp, grey, no indicator).
        // The position branch below then runs for whichever tab was passed in, including one being
        // unselected, so the panel left visible after a switch comes from the last call, which
        // also sets currentSelect and lastSelect to that tab.
        TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        ImageView iv_tab =  (ImageView) tab.getCustomView().findViewById(R.id.iv_tab);
        if (isSelect) {
            tv_tab.setTextSize(18);
            tv_tab.setTextColor(getResources().getColor(R.color.tabtext));
            TextPaint tp = tv_tab.getPaint();
            tp.setFakeBoldText(true);
            iv_tab.setVisibility(View.VISIBLE);
        } else {
            tv_tab.setTextSize(14);
            tv_tab.setTextColor(getResources().getColor(R.color.grey_66));
            TextPaint tp = tv_tab.getPaint();
            tp.setFakeBoldText(false);
            iv_tab.setVisibility(View.GONE);
        }

        // Coming from the statistics tab, rebuilds the full date label from the filter fields. In
        // mode "2" dateStr is split into year and month; after init the month is unpadded, so
        // month 3 shows as "3月" here although init showed "03月".
        if (lastSelect == 3) {
            if (searchMode.equals("3")) {
                basicDate.setText(String.format("%s年",dateStr));
            } else if(searchMode.equals("2")) {
                basicDate.setText(String.format("%s年%s月",dateStr.split("-")[0],dateStr.split("-")[1]));
            } else {
                // Range mode: each bound is split into three parts and the label reads begin "至"
                // end.
                String s=String.format("%s年%s月%s日",beginTime.split("-")[0],beginTime.split("-")[1],beginTime.split("-")[2])
                        +"至"+
                        String.format("%s年%s月%s日",endTime.split("-")[0],endTime.split("-")[1],endTime.split("-")[2]);
                basicDate.setText(s);
            }
        }

        // Each branch shows one panel and fetches only when that panel's cache is null, so
        // switching back and forth reuses earlier results.
        if (tab.getPosition() == 0) {
            currentSelect = 0;
            lastSelect = 0;
            basicView.setVisibility(View.VISIBLE);
            procureView.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            totalView.setVisibility(View.GONE);
            if (basicInfo == null)
                getBasicInfo();
        } else if (tab.getPosition() == 1) {
            currentSelect = 1;
            lastSelect = 1;
            basicView.setVisibility(View.GONE);
            procureView.setVisibility(View.VISIBLE);
            applyView.setVisibility(View.GONE);
            totalView.setVisibility(View.GONE);
            // The list and its adapter are built once, on the first visit to the tab.
            if (proAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                rePro.setLayoutManager(linearLayoutManager);
                proAdapter = new StatisticsProAdapter(this);
                rePro.setAdapter(proAdapter);
            }
            if (procureInfo == null)
                getProcureInfo();
        } else if (tab.getPosition() == 2) {
            currentSelect = 2;
            lastSelect = 2;
            basicView.setVisibility(View.GONE);
            procureView.setVisibility(View.GONE);
            applyView.setVisibility(View.VISIBLE);
            totalView.setVisibility(View.GONE);
            if (depAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                applyRecyclerview.setLayoutManager(linearLayoutManager);
                depAdapter = new StatisticsDepAdapter(this);
                applyRecyclerview.setAdapter(depAdapter);
            }
            if (applyInfo == null)
                getApplyInfo();
        } else {
            currentSelect = 3;
            lastSelect = 3;
            basicView.setVisibility(View.GONE);
            procureView.setVisibility(View.GONE);
            applyView.setVisibility(View.GONE);
            totalView.setVisibility(View.VISIBLE);
            // The bar chart plots months 1 to 12, so the label keeps only the year part of
            // dateStr.
            if (applyPurchaseInfo == null)
                getApplyPurchaseInfo();
            basicDate.setText(String.format("%s年",dateStr.split("-")[0]));
        }
    }

    /**
     * 基础概况
     */
    private void getBasicInfo() {
        // Must be set before MyStringCallback is created below, because the callback copies TAG in
        // its field initializer. Example: getBasicInfo sets 1, the callback stores 1, and its
        // response is parsed as BasicInfo even if another request changes TAG before the reply
        // arrives.
        TAG = 1;
        Map<String,String> params=new HashMap<>();
        params.put("placeCode",companyCode);
        params.put("searchMode",searchMode);
        params.put("dateStr",dateStr);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);

        // NetField.ENTERPRISE is a format string completed with the endpoint path.
        String url= String.format(NetField.ENTERPRISE,"placeItemStatistic/getBaseInfo");

        // Every request sends equipment_id from BaseActivity as the loginToken header and uses id
        // 100, so the id cannot tell responses apart; the callback's tag does.
        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * 采购
     */
    private void getProcureInfo() {
        // Kind 2, read by the callback to parse ProcureInfo.
        TAG = 2;
        Map<String,String> params=new HashMap<>();
        params.put("placeCode",companyCode);
        params.put("searchMode",searchMode);
        params.put("dateStr",dateStr);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);

        String url= String.format(NetField.ENTERPRISE,"placeItemStatistic/getPurchaseData");

        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * 领用
     */
    private void getApplyInfo() {
        // Kind 3, read by the callback to parse ApplyInfo.
        TAG = 3;
        Map<String,String> params=new HashMap<>();
        params.put("placeCode",companyCode);
        params.put("searchMode",searchMode);
        params.put("dateStr",dateStr);
        params.put("beginTime",beginTime);
        params.put("endTime",endTime);

        String url= String.format(NetField.ENTERPRISE,"placeItemStatistic/getApplyData");

        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * 数据统计
     */
    private void getApplyPurchaseInfo() {
        // Kind 4. Unlike the other panel requests, searchMode is fixed to "1" and no beginTime or
        // endTime is sent, whatever filter mode is active.
        TAG = 4;
        Map<String,String> params=new HashMap<>();
        params.put("placeCode",companyCode);
        params.put("searchMode","1");
        params.put("dateStr",dateStr);

        String url= String.format(NetField.ENTERPRISE,"placeItemStatistic/getApplyAndPurchaseData");

        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * 初始化基础概况数据
     */
    private void initBasic() {
        // Fills the header figures, then the item count label and the item list from the same
        // basicInfo.
        initTitle();
        basicTotal.setText(String.format("全部物品%s件", basicInfo.getItemList().size()));
        adapter.update(basicInfo.getItemList());
    }

    /**
     * 初始化基础概况标题
     */
    private void initTitle() {
        // Re-renders only from the cached basicInfo, with no request, so it needs a basicInfo
        // already loaded.
        if (leftOrRight == 1) {
            basicData1.setText(String.valueOf(basicInfo.getInitialNum()));
            basicData2.setText(String.valueOf(basicInfo.getTotalPurchaseNum()));
            basicData3.setText(String.valueOf(basicInfo.getTotalApplyNum()));
            basicData4.setText(String.valueOf(basicInfo.getEndNum()));
        } else {
            // Money figures use two decimals: 12.5 is shown as "¥12.50".
            basicData1.setText(String.format("¥%.2f", basicInfo.getInitial()));
            basicData2.setText(String.format("¥%.2f", basicInfo.getPurchase()));
            basicData3.setText(String.format("¥%.2f", basicInfo.getApply()));
            basicData4.setText(String.format("¥%.2f", basicInfo.getEnd()));
        }
        // Tells the list adapter which figure kind its rows should show, keeping rows in step with
        // the header.
        adapter.updateType(leftOrRight);
    }

    /**
     * 初始化采购数据
     */
    private void initPro() {
        // Purchase money is inserted with %s, as is, without the two-decimal formatting used in
        // the overview header.
        proData1.setText(String.format("¥%s", procureInfo.getPurchase()));
        proData2.setText(String.valueOf(procureInfo.getItemCount()));
        proData3.setText(String.valueOf(procureInfo.getPurchaseCount()));
        proTotal.setText(String.format("采购总计%s元", procureInfo.getPurchase()));
        proAdapter.update(procureInfo.getItemList());
    }

    /**
     * 初始化领用数据
     */
    private void initApply() {
        applyData1.setText(String.format("¥%s", applyInfo.getTotal()));
        applyData2.setText(String.valueOf(applyInfo.getTotalNum()));
        applyData3.setText(String.valueOf(applyInfo.getApplyCount()));

        // Flattens departments into list rows. A department with no items gets one row holding
        // only its name; otherwise each item becomes a row tagged with the department name and the
        // department's row count. Example: department A with 3 items and B with none give 4 rows:
        // three A rows with size 3, one B row.
        List<ApplyItem> list = applyInfo.getDept();
        int size = list.size();
        List<ApplyItemDetail> itemList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int size2 = list.get(i).getItemList().size();
            if (size2 == 0) {
                ApplyItemDetail detail = new ApplyItemDetail();
                detail.setDep(list.get(i).getDepartmentName());
                itemList.add(detail);
            } else {
                for (int j = 0; j < size2; j++) {
                    ApplyItemDetail detail = list.get(i).getItemList().get(j);
                    // The item objects from applyInfo are changed in place, not copied.
                    detail.setSize(size2);
                    detail.setDep(list.get(i).getDepartmentName());
                    itemList.add(detail);
                }
            }
        }
        // 无数据不显示Pie
        if (applyInfo.getTotalNum() == 0) {
            applyRecyclerview.setVisibility(View.GONE);
            mPieChart.setVisibility(View.GONE);
        } else {
            applyRecyclerview.setVisibility(View.VISIBLE);
            depAdapter.update(itemList);
            mPieChart.setVisibility(View.VISIBLE);
            initPieData();
        }
    }

    /**
     * 初始化Pie数据
     */
    private void initPieData() {
        // One slice per department, valued at its deptAllMoney cast to float and labelled with its
        // name; initPie turned on percent values, so each slice shows its share of the total.
        ArrayList<PieEntry> entries = new ArrayList<>();
        int size = applyInfo.getDept().size();
        for (int i = 0; i < size; i++) {
            PieEntry pieEntry = new PieEntry((float) applyInfo.getDept().get(i).getDeptAllMoney(), applyInfo.getDept().get(i).getDepartmentName());
            entries.add(pieEntry);
        }
        setData(entries);
    }

    // 饼图颜色
    public static final int[] COLORS = {
            Color.parseColor("#ea5e64"), Color.parseColor("#7379ee"), Color.parseColor("#ffdf3f"),
            Color.parseColor("#92be45"), Color.parseColor("#ca7bda"), Color.parseColor("#df4a8a"),
            Color.parseColor("#eb8a42"), Color.parseColor("#57a3e1"), Color.parseColor("#cfafe9"),
            Color.parseColor("#98c8e6"), Color.parseColor("#845bd7"), Color.parseColor("#df8d8d"),
            Color.parseColor("#83d7a6"), Color.parseColor("#f277e8")
    };

    /**
     * Puts all slices in one data set with colors taken in order from COLORS; MPAndroidChart
     * reuses the color list cyclically, so a 15th department gets the first color again.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : COLORS)
            colors.add(c);
        dataSet.setColors(colors);
        // 线的颜色
        dataSet.setValueLineColor(Color.BLACK);
        // 线外部折点的位置
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        // 外部折点线的长度
        dataSet.setValueLinePart1Length(0.5f);
        // 里面折点线的长度
        dataSet.setValueLinePart2Length(0.5f);
        // 详情显示在外面
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // 详情显示在外面
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Slice values are formatted by MyPercentFormatter, which is given the chart.
        data.setValueFormatter(new MyPercentFormatter(mPieChart));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.parseColor("#333333"));

        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 领用Pie初始化
     */
    private void initPie() {
        // 使用百分比
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // 拖动减速摩擦系数
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        // 中心漏洞（底色白）
        mPieChart.setDrawHoleEnabled(true);
        // 设置半径尺寸
        mPieChart.setHoleRadius(50f);
        // 设置中间填充的颜色
        mPieChart.setHoleColor(Color.WHITE);
        // The hole is drawn white at 50 percent of the radius; the transparent ring at 60 percent
        // has alpha 0, so it does not show.
        mPieChart.setDrawHoleEnabled(true);
        // 透明漏洞区的半径（比中间填充的颜色半径大些，所以显示为透明）
        mPieChart.setTransparentCircleRadius(60f);
        // 透明的透明度
        mPieChart.setTransparentCircleAlpha(0);
        // 透明漏洞区的颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        // 设置偏移量
        mPieChart.setExtraOffsets(20.f, 20.f, 20.f, 20.f);
        // 动态
        mPieChart.animateXY(1000, 1000);
        // 不能旋转
        mPieChart.setRotationEnabled(false);
        // Rotation by touch is off and the start angle stays fixed at 0.
        mPieChart.setRotationAngle(0);
        mPieChart.setRotation(0f);
        // The legend lists departments centered at the bottom, inside the chart area.
        Legend legend = mPieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setDrawInside(true);
        legend.setEnabled(true);
        mPieChart.setEntryLabelColor(getResources().getColor(R.color.textcolor));
        mPieChart.setEntryLabelTextSize(11f);
    }

    /**
     * 采购领用数据统计初始化
     */
    private void initApplyPurchase() {
        // Renders the statistics tab once applyPurchaseInfo has arrived.
        setData2();
    }

    /**
     * 柱状图初始化
     */
    private void initChart() {
        // Runs once from init and sets up only the axes and legend; bar data is added later by
        // setData2.
        barChart.getDescription().setEnabled(false);
        barChart.setExtraOffsets(0, 0, 0, 5);
        // 接下来设置坐标轴
        setAxis();
        // 设置legend
        setLegend();
    }

    /**
     * 初始化数据
     */
    private void setData2() {
        // Two bar sets share the same month indices: purchases at x = i and requisitions at x = i
        // + 0.3, with bar width 0.3. Example for i = 4: the purchase bar covers 3.85 to 4.15 and
        // the requisition bar 4.15 to 4.45, so the pair sits side by side.
        List<IBarDataSet> dataSets = new ArrayList<>();
        List<BarEntry> entries1 = new ArrayList<>();

        int size = applyPurchaseInfo.getPurchaseData().size();
        for (int i = 0; i < size; i++)
            entries1.add(new BarEntry(i, (float) applyPurchaseInfo.getPurchaseData().get(i).getMoney()));

        // Values are not drawn on the bars; the "采购" and "领用" labels name the two sets.
        BarDataSet dataSetA = new BarDataSet(entries1, "");
        dataSetA.setDrawValues(false);
        dataSetA.setColor(Color.parseColor("#28CB74"));
        dataSetA.setLabel("采购");
        dataSetA.setHighlightEnabled(true);
        dataSets.add(dataSetA);
        List<BarEntry> entries2 = new ArrayList<>();
        int size2 = applyPurchaseInfo.getApplyData().size();
        for (int i = 0; i < size2; i++)
            entries2.add(new BarEntry(i + 0.3f, (float) applyPurchaseInfo.getApplyData().get(i).getMoney()));
        BarDataSet dataSetB = new BarDataSet(entries2, "");
        dataSetB.setDrawValues(false);
        dataSetB.setColor(Color.parseColor("#FEBA00"));
        dataSetB.setLabel("领用");
        dataSetB.setHighlightEnabled(true);
        dataSets.add(dataSetB);

        BarData data = new BarData(dataSets);
        // The 0.3 width matches the 0.3 x-offset of the second set, so paired bars touch without
        // overlapping.
        data.setBarWidth(0.3f);
        barChart.setData(data);

        // A new marker is built on every data load, from that load's two entry lists.
        ChartMarkerView mv = new ChartMarkerView(this, entries1, entries2);
        mv.setChartView(barChart);
        barChart.setMarker(mv);
        barChart.invalidate();
    }

    private void setAxis() {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Twelve labels, one per month index 0 to 11.
        xAxis.setLabelCount(12);
        xAxis.setTextSize(10);
        xAxis.setAxisLineWidth(2f);
        xAxis.setAxisLineColor(Color.parseColor("#707070"));
        final String[] labelName = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast drops the fraction, so a requisition bar at 4.3 gets the same label as
                // x = 4, "5月"; an index of 12 or more gets an empty label.
                int index = (int) value;
                if (index < labelName.length)
                    return labelName[index];
                else
                    return "";
            }
        });
        xAxis.setYOffset(15);

        // 接下来设置Y轴
        YAxis axisRight = barChart.getAxisRight();
        // The right axis is hidden; the left axis starts at 0 and has a dashed grid.
        axisRight.setAxisMinimum(0f);
        axisRight.setEnabled(false);

        YAxis axisLeft = barChart.getAxisLeft();
        axisLeft.setTextColor(Color.parseColor("#666666"));
        axisLeft.setAxisLineColor(Color.parseColor("#707070"));
        axisLeft.setAxisLineWidth(2f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setTextSize(10);
        axisLeft.enableGridDashedLine(10f, 5f, 1f);
    }

    private void setLegend() {
        Legend l = barChart.getLegend();
        // The legend is hidden.
        l.setEnabled(false);
    }

    @OnClick({R.id.statistics_back, R.id.statistics_filter,R.id.statistics_export, R.id.basic_tag1, R.id.basic_tag2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.statistics_back:
                finish();
                break;
            case R.id.basic_tag1:
                // Switches the overview to quantities and redraws from the cached data without a
                // new request.
                basicTag1.setBackgroundResource(R.drawable.button_green_bg_selected);
                basicTag1.setTextColor(getResources().getColor(R.color.white));
                basicTag2.setBackgroundResource(R.drawable.button_white_bg);
                basicTag2.setTextColor(getResources().getColor(R.color.grey_66));
                leftOrRight = 1;
                initTitle();
                break;
            case R.id.basic_tag2:
                // Switches the overview to money figures, again without a new request.
                basicTag2.setBackgroundResource(R.drawable.button_green_bg_selected);
                basicTag2.setTextColor(getResources().getColor(R.color.white));
                basicTag1.setBackgroundResource(R.drawable.button_white_bg);
                basicTag1.setTextColor(getResources().getColor(R.color.grey_66));
                leftOrRight = 2;
                initTitle();
                break;
            case R.id.statistics_filter:
                // The dialog reports start and end plus a mode. For a year the first 4 characters
                // of start are kept, for a month the first 7, which are the year and the
                // year-month when start begins with a four-digit year and a two-digit month. For a
                // range dateStr is cleared and both bounds are stored.
                TimeFilterView timeFilterView = new TimeFilterView(this, new TimeFilterView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String start, String end,String mode) {
                        if (mode.equals("3")) {
                            dateStr = start.substring(0,4);
                            beginTime = "";
                            endTime = "";
                        } else if(mode.equals("2")) {
                            dateStr = start.substring(0,7);
                            beginTime = "";
                            endTime = "";
                        } else {
                            dateStr = "";
                            beginTime = start;
                            endTime = end;
                        }
                        // Only the tab in view refetches right away; the other two cleared tabs
                        // fetch when next selected because their cache is null.
                        basicInfo = null;
                        procureInfo = null;
                        applyInfo = null;
                        refresh(mode);
                    }

                    @Override
                    public void onCaneled() {

                    }
                });
                // The dialog is told which tab is showing.
                timeFilterView.setMode(currentSelect);
                timeFilterView.show();
                break;
            case R.id.statistics_export:
                // The export request needs one month, so any mode other than "2" only shows a
                // prompt.
                if(!searchMode.equals("2"))
                    ToastUtils.show(this,"请按月筛选导出");
                else
                    getExcelData();
                break;
        }
    }

    private void refresh(String mode) {
        // searchMode has to be updated before the request, because the request reads it.
        searchMode=mode;
        // The label is updated before the request is sent, so it does not wait for the reply.
        refreshDate(mode);
        if (currentSelect == 0) {
            getBasicInfo();
        } else if (currentSelect == 1) {
            getProcureInfo();
        } else if (currentSelect == 2) {
            getApplyInfo();
        } else {
            getApplyPurchaseInfo();
        }
    }

    private void refreshDate(String mode) {
        if (mode.equals("3")) {
            basicDate.setText(String.format("%s年",dateStr));
        } else if(mode.equals("2")) {
            // Only the month filter updates currentYM, so export uses the filtered month; with
            // year or range filters it keeps the last month used.
            currentYM = dateStr;
            basicDate.setText(String.format("%s年%s月",dateStr.split("-")[0],dateStr.split("-")[1]));
        } else {
            String s=String.format("%s年%s月%s日",beginTime.split("-")[0],beginTime.split("-")[1],beginTime.split("-")[2])
                    +"至"+
                    String.format("%s年%s月%s日",endTime.split("-")[0],endTime.split("-")[1],endTime.split("-")[2]);
            basicDate.setText(s);
        }
    }

    /**
     * Kind 5; sends currentYM rather than dateStr, and no searchMode.
     */
    private void getExcelData() {
        TAG = 5;
        Map<String,String> params=new HashMap<>();
        params.put("placeCode",companyCode);
        params.put("dateStr",currentYM);

        String url= String.format(NetField.ENTERPRISE,"placeItemStatistic/getExcelData");

        OkHttpUtils
                .get()
                .params(params)
                .addHeader("loginToken",equipment_id)
                .url(url)
                .id(100)
                .build()
                .execute(new MyStringCallback());
        Log.v("发送:",url+"--"+params.toString());
    }

    /**
     * 导出数据到Excel
     */
    private void exportExcel(Context context) {
        // The file and sheet names start with the current date label, giving a file named after
        // that month.
        String date = basicDate.getText().toString();
        String fileName = "/" + date + "物品收支明细表.xls";
        List<String> titleList = Arrays.asList("物品名称", "平均单价", "单位", "期初结存金额", "采购金额", "领用金额", "期末结存金额", "期初结存数量", "采购数量", "领用数量", "期末结存数量");
        List<String> mutableTitleList = new ArrayList<>(titleList);
        // Header: 11 fixed columns, then the department names twice. Example: 3 departments give
        // 11 + 3 + 3 = 17 titles.
        int size = excelData.getDeptNameList().size();
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < size; j++)
                mutableTitleList.add(excelData.getDeptNameList().get(j));
        String sheetName = date + "物品收支明细表";
        // 创建文件夹
        String path = getExternalFilesDir(null).getAbsolutePath() + "/excel";
        File pathDir = new File(path);
        if (!pathDir.exists())
            pathDir.mkdir();
        // 路径
        filePath = path + fileName;
        Log.e("111111>>Excel", filePath);
        // 初始化表格
        ExcelUtil.initExcel(new File(filePath), basicDate.getText().toString(), sheetName, mutableTitleList, size);
        // 写入数据
        ExcelUtil.writeObjListToExcel(excelData, excelData.getData(), filePath, context);
        // 分享文件
        openDir();
    }

    private void openDir() {
        // 调用系统功能
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        String subject = "文件分享";
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Lets the receiving app read the content URI.
        sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority string must match a FileProvider declared for the app, and the file must
        // lie in a directory that provider exposes.
        Uri contentUri = FileProvider.getUriForFile(this, "com.example.dell.xiaoyu.fileProvider", new File(filePath));
        sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // 显示分享应用选择框
        startActivity(Intent.createChooser(sendIntent, "Pick an email provider"));
    }

    /**
     * BaseActivity hook; does nothing here.
     */
    @Override
    protected void unInit() {

    }

    /**
     * Required by IPickTimeDialogListener; does nothing.
     */
    @Override
    public void onSelected(VehicleTraceTime content) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Required by PickTimeDialog.onKeyListener; does nothing.
     */
    @Override
    public void run(DialogInterface dialog, int keyCode, KeyEvent event) {

    }

    /**
     * Handles the replies to every request on this screen.
     */
    private class MyStringCallback extends StringCallback {
        /**
         * Copied from the outer TAG when this callback is constructed, fixing which response kind
         * it expects.
         */
        private final int tag = TAG;

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the cache field stays null, so selecting that tab again retries the
            // request.
            e.printStackTrace();
            Log.v("获取失败",call.toString()+"++++"+e.toString());
            Toast.makeText(StatisticsAC.this,"网络异常",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onResponse(String response, int id) {
            Log.v("获取成功",response);
            // The response is first read as a BaseReponse to check retCode before the payload is
            // parsed.
            BaseReponse baseReponse= GsonUtil.GsonToBean(response,BaseReponse.class);
            if(baseReponse.getRetCode()==200){
                // tag, not the request id, decides how the data is parsed: every request uses id
                // 100, and tag holds the TAG set when this callback was created, i.e. the kind of
                // the request it answers (1 basic, 2 purchase, 3 apply, 4 statistics, 5 Excel
                // export).
                if(tag==1){
                    try {
                        // The "data" object is taken out with org.json and parsed again with Gson
                        // into the typed bean; rendering runs only when that parse gives a
                        // non-null result.
                        String data=new JSONObject(response).getJSONObject("data").toString();
                        basicInfo=GsonUtil.GsonToBean(data,BasicInfo.class);
                        if(basicInfo!=null){
                            initBasic();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(tag==2) {
                    try {
                        String data=new JSONObject(response).getJSONObject("data").toString();
                        procureInfo=GsonUtil.GsonToBean(data,ProcureInfo.class);
                        if(procureInfo!=null){
                            initPro();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(tag==3) {
                    try {
                        String data=new JSONObject(response).getJSONObject("data").toString();
                        applyInfo=GsonUtil.GsonToBean(data,ApplyInfo.class);
                        if(applyInfo!=null){
                            initApply();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(tag==4){
                    try {
                        String data=new JSONObject(response).getJSONObject("data").toString();
                        applyPurchaseInfo=GsonUtil.GsonToBean(data, ApplyPurchaseInfo.class);
                        if(applyPurchaseInfo!=null){
                            initApplyPurchase();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(tag==5){
                    try {
                        String data=new JSONObject(response).getJSONObject("data").toString();
                        excelData=GsonUtil.GsonToBean(data, ExcelData.class);
                        if(excelData!=null){
                            exportExcel(StatisticsAC.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if(baseReponse.getRetCode()==500103){
                try {
                    String offlineTime = new JSONObject(response).getJSONObject("data").getString("offlineTime");
                    Offline.LoginOffline(StatisticsAC.this,offlineTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other code shows the server's message.
                Toast.makeText(StatisticsAC.this,baseReponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
