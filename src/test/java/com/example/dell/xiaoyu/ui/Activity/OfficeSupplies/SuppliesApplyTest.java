/*
 * These tests drive the office-supplies application, approval, purchase, statistics, Excel export,
 * entry-log and voice screens under Robolectric, then check the views, the toasts and the rows
 * stored in the backend. setUp resets the backend, and each test seeds its data with the static
 * helpers imported from SuppliesTest (account, item, type, pending, openAsAdmin) and with the
 * local stock and moved. Each helper takes its row id from its table's current size, which is why
 * the tests can look up rows as "1" or "2". A test moves between screens by clicking and then
 * calling Flow.follow, and returns results to the calling screen with handBack. procureDialog and
 * filterYear act on the dialog that opened most recently, so they must run right after the click
 * that opens it.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.Constant;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import backend.Store;
import jxl.Sheet;
import jxl.Workbook;

import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.handBack;
import static com.example.dell.xiaoyu.Flow.holder;
import static com.example.dell.xiaoyu.Flow.rowTexts;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.PLACE;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.account;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.item;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.openAsAdmin;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.pending;
import static com.example.dell.xiaoyu.ui.Activity.OfficeSupplies.SuppliesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuppliesApplyTest {
    /**
     * The same Store the screens write to, so reading its tables shows what a submit, approval or
     * purchase actually stored.
     */
    private final Store store = Flow.backend().store;

    @Before
    public void setUp() {
        Flow.backend().reset();
        // Static flag that the approval test expects to turn true; clearing it here stops one
        // test's approval from carrying into the next.
        Constant.hasApproved = false;
    }

    @Test
    public void memberAppliesAndSeesApplicationsByStatus() {
        // Role 1 is admin and 2 is member. The first account also creates the test company with
        // this user as admin_id, so 张三 is the approver throughout.
        account("13800000001", 1, "张三");
        account("13800000002", 2, "李四");
        // The arguments are name, type, quantity and total value. 纸 has only 1 in stock, so asking
        // for 2 of it trips the shortage check.
        item("笔", null, 5, 10);
        item("纸", null, 1, 20);
        HomeFragmentAC home = Flow.signIn("13800000002");
        Flow.click(home, R.id.ly_article);
        OfficeSuppliesListActivity list = Flow.follow(home);
        click(list.recyclerView, 0);
        click(list.recyclerView, 1);
        Flow.click(list, R.id.suppliesList_apply);
        SuppliesApplyAC apply = Flow.follow(list);

        // No reason has been chosen yet, so posting gives the purpose-length toast before stock is
        // checked.
        Flow.click(apply, R.id.btn_apply_post);
        assertEquals("用途文字长度1-50字", Flow.toast());
        // Raises row 0 from 1 to 2. The row's text later reads "库存不足，剩余1", so this row is the 纸
        // item with one left.
        holder(apply.reSelect, 0).itemView.findViewById(R.id.tv_item_search_num_add).performClick();
        // rb2 picks a preset reason, which is saved as 办公用品, as checked below.
        Flow.click(apply, R.id.rb2);
        Flow.click(apply, R.id.btn_apply_post);
        assertEquals("部分物品库存不足", Flow.toast());
        assertTrue(rowTexts(apply.reSelect, 0).contains("库存不足，剩余1"));
        // Back to 1, which is within stock, so the next post succeeds.
        holder(apply.reSelect, 0).itemView.findViewById(R.id.tv_item_search_num_minus).performClick();
        Flow.click(apply, R.id.btn_apply_post);
        assertEquals("申领成功", Flow.toast());
        // This is the first application in an empty table, so its id is "1".
        Store.Row record = store.table("item_applies").get("1");
        assertEquals("办公用品", record.str("applyReason"));
        // 0 marks a pending application. The approval test shows 1 after approving and 2 after
        // rejecting.
        assertEquals(0, record.get("recordStatus"));
        assertEquals(2, ((List<?>) record.get("details")).size());

        // The list is returned to and the apply screen is opened again, so its tabs load the new
        // application.
        handBack(list, apply);
        Flow.click(list, R.id.suppliesList_apply);
        apply = Flow.follow(list);
        apply.mTabLayout.getTabAt(1).select();
        assertEquals(View.VISIBLE, apply.reApprove.getVisibility());
        assertTrue(rowTexts(apply.reApprove, 0).contains("用途：办公用品"));
        // Tab 2 is empty because nothing has been approved or rejected yet.
        apply.mTabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, apply.lyNullSuppliesList.getVisibility());
    }

    @Test
    public void adminAppliesOnBehalfAndSeesTheInbox() {
        account("13800000001", 1, "张三");
        Store.Row member = account("13800000002", 2, "李四");
        item("笔", null, 5, 10);
        // A pending application from the member is what makes the admin's red dot visible.
        pending(member, "1");
        OfficeSuppliesActivity list = openAsAdmin();
        assertEquals(View.VISIBLE, list.ivRedPoint.getVisibility());
        Flow.click(list, R.id.supplies_apply_ll);
        SuppliesApplyMasterAC master = Flow.follow(list);

        // Tab 1's custom view carries its own dot, shown while an application waits for approval.
        assertEquals(View.VISIBLE, master.mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.iv_tab_point).getVisibility());
        master.mTabLayout.getTabAt(1).select();
        assertTrue(rowTexts(master.reApprove, 0).contains("李四"));
        master.mTabLayout.getTabAt(0).select();
        // On behalf of someone, the admin picks items on the shared list screen, and handBack
        // returns the choice to the master screen.
        Flow.click(master, R.id.apply_master_add);
        OfficeSuppliesListActivity pick = Flow.follow(master);
        click(pick.recyclerView, 0);
        Flow.click(pick, R.id.suppliesList_apply);
        handBack(master, pick);
        assertEquals("已选1件物品", master.applyMasterNum.getText().toString());
        // rb1 selects the reason stored as 日常消耗品.
        Flow.click(master, R.id.rb1);
        Flow.click(master, R.id.btn_apply_post);
        assertEquals("申领成功", Flow.toast());
        // Id "2", because pending already used id 1.
        Store.Row record = store.table("item_applies").get("2");
        // The new application is filed under the admin's own user id, not the member's.
        assertEquals(store.find("users", "mobile_phone", "13800000001").str("user_id"), record.str("user_id"));
        assertEquals("日常消耗品", record.str("applyReason"));
    }

    @Test
    public void approveAndRejectWithARemark() {
        account("13800000001", 1, "张三");
        Store.Row member = account("13800000002", 2, "李四");
        item("笔", null, 5, 10);
        item("纸", null, 3, 30);
        // Application 1 asks for item 1 (笔) and application 2 for item 2 (纸), one unit each.
        pending(member, "1");
        pending(member, "2");
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_apply_ll);
        SuppliesApplyMasterAC master = Flow.follow(list);
        master.mTabLayout.getTabAt(1).select();
        // Row 0 opens application 2, as the status checks after approval show.
        click(master.reApprove, 0);
        SuppliesApplyDetail detail = Flow.follow(master);

        assertEquals("用途:办公用品", detail.applyDetailTodo.getText().toString());
        assertEquals("李四", detail.applyDetailName.getText().toString());
        // This remark is 51 characters, one over the 50 allowed, so agreeing is refused.
        Flow.type(detail, R.id.ed_apply_detail_remark, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        Flow.click(detail, R.id.btn_apply_agree);
        assertEquals("备注文字长度1-50字", Flow.toast());
        Flow.type(detail, R.id.ed_apply_detail_remark, "同意");
        Flow.click(detail, R.id.btn_apply_agree);
        assertEquals("审批成功", Flow.toast());
        assertEquals(1, store.table("item_applies").get("2").get("recordStatus"));
        // Approving takes the applied unit out of stock: 纸 goes from 3 to 2.
        assertEquals(2, store.table("items").get("2").get("num"));
        assertTrue(Constant.hasApproved);
        handBack(master, detail);
        // With application 2 done, row 0 of the pending list is now application 1.
        click(master.reApprove, 0);
        detail = Flow.follow(master);
        Flow.type(detail, R.id.ed_apply_detail_remark, "库存紧张");
        Flow.click(detail, R.id.btn_apply_reject);
        assertEquals("审批成功", Flow.toast());
        assertEquals(2, store.table("item_applies").get("1").get("recordStatus"));
        // Rejecting leaves 笔 stock unchanged at 5.
        assertEquals(5, store.table("items").get("1").get("num"));

        HomeFragmentAC home = Flow.signIn("13800000002");
        Flow.click(home, R.id.ly_article);
        OfficeSuppliesListActivity memberList = Flow.follow(home);
        Flow.click(memberList, R.id.suppliesList_apply);
        SuppliesApplyAC apply = Flow.follow(memberList);
        apply.mTabLayout.getTabAt(2).select();
        // On the member's side, tab 2 lists both processed applications. Row 1 is the rejected
        // one, showing the remark and the approver's name.
        assertEquals(2, apply.reApplyList.getAdapter().getItemCount());
        click(apply.reApplyList, 1);
        SuppliesApplyDetail mine = Flow.follow(apply);
        assertEquals(View.VISIBLE, mine.applyDetailReject.getVisibility());
        assertEquals("备注：库存紧张", mine.applyDetailRemark.getText().toString());
        assertEquals("张三", mine.applyDetailName2.getText().toString());
    }

    @Test
    public void recordAPurchaseSeeTheHistoryAndEditIt() {
        account("13800000001", 1, "张三");
        item("笔", null, 5, 10);
        // 纸 starts at 2 units worth 20. The purchase totals below build on these values.
        item("纸", null, 2, 20);
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_procure);
        SuppliesProcureAC procure = Flow.follow(list);
        Flow.click(procure, R.id.procure_add);
        SuppliesProcureListAC pick = Flow.follow(procure);
        // Row 0 of the picker is 纸 (item 2), and tapping it opens the quantity-and-price dialog.
        click(pick.recyclerView, 0);
        // Blank fields give the zero-quantity toast.
        assertEquals("数量不能为0", procureDialog("", ""));
        // A quantity too long for a number leaves the dialog open instead of crashing.
        procureDialog("99999999999", "1.5");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Records 10 units of 纸 at 1.5 each.
        procureDialog("10", "1.5");
        Flow.click(pick, R.id.suppliesProList_search);
        ProcureSearchAC search = Flow.follow(pick);
        search.searchView.setQuery("笔", true);
        Flow.settle();
        click(search.recyclerView, 0);
        // The search result row is 笔: 4 units at 2.5.
        procureDialog("4", "2.5");
        Flow.click(search, R.id.supply_search_ll);
        handBack(pick, search);
        Flow.click(pick, R.id.procure);
        handBack(procure, pick);
        assertEquals("已选2件", procure.procureNum.getText().toString());
        Flow.click(procure, R.id.btn_procure_post);

        assertEquals("提交成功", Flow.toast());
        // 纸 stock is 2 + 10 = 12 and its total value is 20 + 10 × 1.5 = 35.0. 笔 stock is 5 + 4 =
        // 9.
        assertEquals(12, store.table("items").get("2").get("num"));
        assertEquals(35.0, store.table("items").get("2").get("totalPrice"));
        assertEquals(9, store.table("items").get("1").get("num"));
        handBack(list, procure);
        Flow.click(list, R.id.supplies_list_procure);
        procure = Flow.follow(list);
        procure.mTabLayout.getTabAt(1).select();
        assertEquals(1, procure.reProcureRecord.getAdapter().getItemCount());
        // The purchase total is 10 × 1.5 + 4 × 2.5 = 25.00.
        assertTrue(rowTexts(procure.reProcureRecord, 0).contains("采购总价：¥25.00"));
        click(procure.reProcureRecord, 0);
        SuppliesProcureListDetailAC detail = Flow.follow(procure);
        assertEquals("共2件", detail.procureDetailNum.getText().toString());
        click(detail.recyclerView, 0);
        // Changing 纸's purchased quantity from 10 to 8 lowers its stock from 12 to 10, and the
        // price stays 1.5.
        procureDialog("8", "1.5");
        assertEquals("修改成功", Flow.toast());
        assertEquals(10, store.table("items").get("2").get("num"));
        assertEquals("¥1.5", ((TextView) holder(detail.recyclerView, 0).itemView.findViewById(R.id.tv_item_procure_price_detail)).getText().toString());
    }

    @Test
    public void purchasePickerCategoryWithNoSuppliesShowsEmpty() {
        account("13800000001", 1, "张三");
        // Creates a category with no items in it, so choosing it in the purchase picker shows the
        // empty view.
        type("文具");
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_procure);
        SuppliesProcureAC procure = Flow.follow(list);
        Flow.click(procure, R.id.procure_add);
        SuppliesProcureListAC pick = Flow.follow(procure);
        pick.mTabLayout.getTabAt(1).select();
        Flow.settle();
        click(pick.reArticleType, 0);

        assertEquals(View.VISIBLE, pick.authNullFa.getVisibility());
    }

    @Test
    public void statisticsDrawnFromTheReplies() {
        Store.Row admin = account("13800000001", 1, "张三");
        stock(admin);
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_report);
        StatisticsAC stats = Flow.follow(list);

        // From stock(): opening 10 from last year's entry, 5 purchased, 3 applied, closing 12.
        assertEquals("10|5|3|12", stats.basicData1.getText() + "|" + stats.basicData2.getText() + "|"
                + stats.basicData3.getText() + "|" + stats.basicData4.getText());
        assertTrue(rowTexts(stats.recyclerView, 0).contains("期初：10 | 期末：12 | 采购：5 | 领用：3"));
        Flow.click(stats, R.id.basic_tag2);
        // basic_tag2 switches to money: opening ¥20, applied ¥6, closing ¥24 (20 + 10 − 6).
        assertEquals("¥20.00|¥6.00|¥24.00", stats.basicData1.getText() + "|" + stats.basicData3.getText() + "|" + stats.basicData4.getText());
        stats.mTabLayout.getTabAt(1).select();
        Flow.settle();
        assertEquals("¥10.0|1|1", stats.proData1.getText() + "|" + stats.proData2.getText() + "|" + stats.proData3.getText());
        stats.mTabLayout.getTabAt(2).select();
        Flow.settle();
        // The apply tab shows ¥6.0 of goods applied for, 3 units. The pie chart's single slice is
        // 研发部 with 6.
        assertEquals("¥6.0|3|1", stats.applyData1.getText() + "|" + stats.applyData2.getText() + "|" + stats.applyData3.getText());
        PieData pie = ReflectionHelpers.getField(stats.mPieChart, "data");
        assertEquals("研发部", pie.getDataSet().getEntries().get(0).getLabel());
        assertEquals(6f, pie.getDataSet().getEntries().get(0).getValue(), 0.001);
        stats.mTabLayout.getTabAt(3).select();
        Flow.settle();
        BarData bars = ReflectionHelpers.getField(stats.barChart, "data");
        // Calendar.MONTH is zero-based (0 is January) and is used directly as the index of this
        // month's bar.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Data set 0 holds this month's purchase money (10) and data set 1 the applied money (6).
        assertEquals(10f, bars.getDataSets().get(0).getEntries().get(month).getY(), 0.001);
        assertEquals(6f, bars.getDataSets().get(1).getEntries().get(month).getY(), 0.001);

        stats.mTabLayout.getTabAt(0).select();
        // Goes back to the basic tab, then filters by last year, when only the June entry of 10
        // worth 20 exists.
        filterYear(stats, -1);
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1) + "年", stats.basicDate.getText().toString());
        // Last year the opening value and the applied value are both zero, and the closing value
        // is the ¥20 from that entry.
        assertEquals("¥0.00|¥0.00|¥20.00", stats.basicData1.getText() + "|" + stats.basicData3.getText() + "|" + stats.basicData4.getText());
    }

    @Test
    public void exportTheMonthToExcelAndShareIt() throws Exception {
        Store.Row admin = account("13800000001", 1, "张三");
        stock(admin);
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_report);
        StatisticsAC stats = Flow.follow(list);
        Flow.click(stats, R.id.statistics_export);

        assertEquals("导出成功", Flow.toast());
        // The file name is built from the period label shown in basicDate, so the default view
        // must be a single month.
        File file = new File(stats.getExternalFilesDir(null), "excel/" + stats.basicDate.getText() + "物品收支明细表.xls");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // jxl getCell takes column then row. Row 3 holds the 笔 line, and column 11 holds the
        // department's quantity of 3.
        assertEquals("笔", sheet.getCell(0, 3).getContents());
        assertEquals("研发部", sheet.getCell(11, 2).getContents());
        assertEquals("3", sheet.getCell(11, 3).getContents());
        // Row 4 is the totals row, right after the single item line.
        assertEquals("合计", sheet.getCell(0, 4).getContents());
        // The share goes out as a chooser whose wrapped intent carries the file in EXTRA_STREAM,
        // served through the app's file provider authority.
        Intent chooser = shadowOf(stats).getNextStartedActivity();
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.example.dell.xiaoyu.fileProvider", stream.getAuthority());

        // Year mode with the current year, so export is refused with the "filter by month" toast.
        filterYear(stats, 0);
        Flow.click(stats, R.id.statistics_export);
        assertEquals("请按月筛选导出", Flow.toast());
    }

    @Test
    public void entryLogPaged() {
        Store.Row admin = account("13800000001", 1, "张三");
        // Seeds 25 log rows, all with the same timestamps and differing only in id and message.
        for (int i = 1; i <= 25; i++) {
            store.table("item_logs").put(String.valueOf(i), new Store.Row().with("id", i).with("place_code", PLACE)
                    .with("msg", "张三录入笔" + i + "个").with("addTime", "2024-01-01 08:00:00").with("at", "2024-01-01 08:00:00")
                    .with("item_id", "1").with("kind", "edit").with("num", 0).with("money", 0.0).with("user_id", admin.str("user_id")));
        }
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.record_list).performClick();
        RecordListAC log = Flow.follow(list);

        RecyclerView rows = log.recyclerView;
        // The first page holds 20 rows.
        assertEquals(20, rows.getAdapter().getItemCount());
        rows.smoothScrollBy(0, 100000);
        // Scrolling to the bottom and letting 3 seconds pass loads the next page, bringing the
        // total to 25.
        Flow.pass(3000);
        assertEquals(25, rows.getAdapter().getItemCount());
        // The highest id comes first: row 0 is entry 25 and row 24 is entry 1.
        assertTrue(rowTexts(rows, 0).contains("张三录入笔25个"));
        assertTrue(rowTexts(rows, 24).contains("张三录入笔1个"));
    }

    @Test
    public void voiceRunsToTheMissingSpeechEngine() {
        account("13800000001", 1, "张三");
        OfficeSuppliesActivity list = openAsAdmin();
        // Audio permission is granted before the tap, so the voice screen opens instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Flow.click(list, R.id.supplies_list_voice);
        IatSuppliesDemo voice = Flow.follow(list);

        // The speech engine fails to initialise and reports its error code in a toast.
        assertEquals("初始化失败，错误码：21001", Flow.toast());
        long now = SystemClock.uptimeMillis();
        // Pressing down shows the speaking layout even though the engine failed.
        voice.iatBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, voice.iatSpeakingLl.getVisibility());
        Flow.settle();
        // Releasing after 500 ms returns to the start layout and repeats the same failure toast.
        voice.iatBtn.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        Flow.settle();
        assertEquals(View.VISIBLE, voice.iatBeginSpeakLl.getVisibility());
        assertEquals("初始化失败，错误码：21001", Flow.toast());
        // No entry log is written, because nothing was recognised.
        assertTrue(store.table("item_logs").isEmpty());
    }

    /**
     * 笔: 10 worth 20 entered in June last year; this month 5 bought for 10 and 3 taken (worth 6)
     * by 李四 of 研发部.
     */
    private void stock(Store.Row admin) {
        // The member who applies for the 3 units. Their membership row is tied to department 5
        // below, so the application counts under 研发部.
        Store.Row member = account("13800000002", 2, "李四");
        store.table("departments").put("5", new Store.Row().with("department_id", 5).with("department_name", "研发部")
                .with("company_code", PLACE).with("p_code", 0));
        // The membership row uses the PLACE:user_id key that account writes.
        store.table("members").get(PLACE + ":" + member.str("user_id")).with("department_id", 5);
        // Stock 12 and value 24 equal 10 + 5 − 3 and 20 + 10 − 6, so current stock agrees with the
        // logged movements.
        Store.Row pen = item("笔", null, 12, 24);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        // Dated June of last year, so it adds to this year's opening figures and is the only
        // movement when filtering to last year.
        moved(pen, admin, "add", 10, 20, (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-06-01 08:00:00", null);
        moved(pen, admin, "purchase", 5, 10, now, null);
        // Negative amounts mark stock leaving. The department name lets the statistics group the
        // application under 研发部.
        moved(pen, member, "apply", -3, -6, now, "研发部");
        // One purchase record for the purchase tab. Its purchaseTime keeps the first 16
        // characters, "yyyy-MM-dd HH:mm".
        store.table("item_purchases").put("1", new Store.Row().with("id", 1).with("place_code", PLACE)
                .with("buyer", admin.str("user_id")).with("purchaseTime", now.substring(0, 16)).with("addTime", now));
        // Turns the pending application into an approved one (status 1), changed this month.
        pending(member, "1").with("recordStatus", 1).with("lastChanged", now);
    }

    /** A stock movement as the stand-in logs it (what entered the item's stock, negative when it left). */
    private void moved(Store.Row item, Store.Row user, String kind, int num, double money, String at, String dept) {
        // Ids follow the table size, so each log seeded here gets the next number.
        int id = store.table("item_logs").size() + 1;
        store.table("item_logs").put(String.valueOf(id), new Store.Row().with("id", id).with("place_code", PLACE)
                .with("item_id", item.str("id")).with("item_name", item.str("name")).with("user_id", user.str("user_id"))
                .with("kind", kind).with("num", num).with("money", money).with("at", at).with("addTime", at)
                .with("msg", kind).with("dept", dept));
    }

    /** Filters the statistics by this year moved by the years. */
    private static void filterYear(StatisticsAC stats, int years) {
        Flow.click(stats, R.id.statistics_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioGroup) filter.findViewById(R.id.time_filter_mode)).check(R.id.time_filter_by_year);
        NumberPicker year = filter.findViewById(R.id.time_filter_year);
        // Moves the selected year by the offset: 0 keeps the current year and −1 picks last year.
        year.setValue(year.getValue() + years);
        filter.findViewById(R.id.time_filter_ok).performClick();
        // Settles so the statistics reload for the new period before the caller checks them.
        Flow.settle();
    }

    /** Fills the open quantity-and-price dialog, confirms, and gives the toast. */
    private static String procureDialog(String num, String price) {
        // Takes the latest dialog, so a row tap that opens the dialog must come right before this
        // call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.procure_edit_num)).setText(num);
        ((TextView) dialog.findViewById(R.id.procure_edit_price)).setText(price);
        dialog.findViewById(R.id.procure_ok_tv).performClick();
        // Settles so the confirm's work and its toast finish before the toast is read.
        Flow.settle();
        return Flow.toast();
    }
}
