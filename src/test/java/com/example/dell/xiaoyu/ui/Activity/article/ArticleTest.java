/*
 * Tests the item screens reached from a lock's page: the list with its type filter, tabs and
 * display mode, the add form and its checks, and the detail screen's count, edit and delete. It
 * also covers the search filters, type and location management, and the store permission for
 * members. Rows are put straight into the fake backend's store tables before a screen opens, so
 * the screens read them as saved data. The static helpers are also used by ArticleMediaTest: open
 * signs in, adds the lock and starts the list, while type and item number new rows from the
 * current table size.
 */
package com.example.dell.xiaoyu.ui.Activity.article;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.day;
import static com.example.dell.xiaoyu.Flow.dialogInput;
import static com.example.dell.xiaoyu.Flow.family;
import static com.example.dell.xiaoyu.Flow.holder;
import static com.example.dell.xiaoyu.Flow.openLock;
import static com.example.dell.xiaoyu.Flow.pickDate;
import static com.example.dell.xiaoyu.Flow.press;
import static com.example.dell.xiaoyu.Flow.rowTexts;
import static com.example.dell.xiaoyu.Flow.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the items stored at a lock: browse, add, detail, search, types and locations, who may store. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * The admin account used by most tests; MEMBER is granted the lock only in whoMayStoreItems.
     */
    static final String PHONE = "13700000001";
    static final String MEMBER = "13700000002";
    /**
     * The device row is keyed by this lower-case form, while addLock is given the upper-case form.
     */
    static final String CODE = "c8:fd:19:4a:5b:6d";

    @Before
    public void setUp() {
        Flow.backend().reset();
    }

    @Test
    public void browseFromTheLockPage() {
        LockInformationAC page = lockPage(PHONE);
        // The extra type comes after the server's four, so it appears fifth (index 4) in the type
        // row.
        type("零食");
        item("纸巾", "3", null);
        item("牛奶", "1", day(2));
        item("饼干", "5", null);
        // Built with a controller so the test can later pause and stop the screen and check what
        // it saves.
        ActivityController<ArticleListAC> controller = Robolectric.buildActivity(ArticleListAC.class, clickArticles(page)).setup();
        ArticleListAC list = controller.get();
        Flow.settle();

        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        // Row 0 holds item 3, so the list runs newest first; every row shows the default location
        // and count 2 with unit 个 set by item().
        assertTrue(rowTexts(list.recyclerView, 0).contains("饼干 | "));
        assertTrue(rowTexts(list.recyclerView, 2).contains("位置：默认位置 | 数量：2个 | "));
        assertEquals(5, list.reArticleType.getAdapter().getItemCount());
        assertEquals("零食 | ", rowTexts(list.reArticleType, 4));
        // Type row 0 keeps only the item with type_id 1; tab 1 keeps only the item with an overdue
        // date, here two days ahead.
        click(list.reArticleType, 0);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("牛奶"));
        list.mTabLayout.getTabAt(1).select();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("2天后过期"));
        list.mTabLayout.getTabAt(0).select();
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());

        // Line mode shows the second recycler; stopping the screen saves mode 1 under listModeType
        // plus the user id in the gestures preferences.
        popup(list, R.id.line_mode);
        assertEquals(View.VISIBLE, list.recyclerView2.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        controller.pause().stop();
        assertEquals(1, list.getSharedPreferences("gestures", Context.MODE_PRIVATE)
                .getInt("listModeType" + user(PHONE).str("user_id"), 0));
    }

    @Test
    public void addAnItemWithTypeAndLocation() {
        ArticleListAC list = open(PHONE);
        // A lock that was just added has no items, so the empty view is shown.
        assertEquals(View.VISIBLE, list.authNullFa.getVisibility());
        Flow.click(list, R.id.article_list_add);
        ArticleAddAC add = Flow.follow(list);

        Flow.type(add, R.id.ed_article_add, "酸奶");
        Flow.type(add, R.id.ed_article_unit, "盒");
        // The count starts at 1, and one tap makes the 2 that is stored below.
        Flow.click(add, R.id.tv_article_num_add);
        Flow.click(add, R.id.tv_article_type_ll);
        ArticleTypeAC types = Flow.follow(add);
        // Type row 0 is stored as type_id 1.
        click(types.recyclerView, 0);
        Flow.back(add, types);
        assertEquals("食品", add.tvArticleType.getText().toString());
        Flow.click(add, R.id.tv_article_loc_ll);
        ArticleLocAC locations = Flow.follow(add);
        // The new location joins the default one at row 0, so it is picked at row 1 and stored as
        // location_id 2.
        Flow.click(locations, R.id.article_loc_add);
        assertEquals("保存成功", dialogInput("冰箱"));
        click(locations.recyclerView, 1);
        Flow.back(add, locations);
        assertEquals("冰箱", add.tvArticleLoc.getText().toString());
        Flow.click(add, R.id.article_add_post);

        assertEquals("保存成功", Flow.toast());
        Store.Row item = Flow.backend().store.table("articles").get("1");
        assertEquals("酸奶", item.str("content"));
        assertEquals(2, item.get("num"));
        assertEquals("1", item.str("type_id"));
        assertEquals("2", item.str("location_id"));
        // Cancelling the dialog after saving returns to the list, which now shows the new item.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_cancel_tv).performClick();
        Flow.back(list, add);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("酸奶 | "));
        assertTrue(rowTexts(list.recyclerView, 0).contains("位置：冰箱 | 数量：2盒 | "));
    }

    @Test
    public void itemsShowWhenTheLockHasNoTypes() {
        LockInformationAC page = lockPage(PHONE);
        // The server holds types for another lock only (row 1 takes the place of its own four).
        Flow.backend().store.table("article_types").put("1",
                new Store.Row().with("id", 1).with("content", "工具").with("deviceCode", "aa:00:00:00:00:09"));
        // An item with no type and no date must still be listed, even though none of the stored
        // types belong to this lock.
        item("酸奶", null, null);
        ArticleListAC list = Flow.start(ArticleListAC.class, clickArticles(page));
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("酸奶 | "));
    }

    @Test
    public void anotherFilterEndsTheSelection() {
        LockInformationAC page = lockPage(PHONE);
        item("纸巾", "3", null);
        item("牛奶", "1", null);
        ArticleListAC list = Flow.start(ArticleListAC.class, clickArticles(page));
        // A long press starts selection and shows the delete bar; picking type row 2 (type_id 3)
        // filters the list and ends the selection.
        Flow.holder(list.recyclerView, 0).itemView.performLongClick();
        assertEquals(View.VISIBLE, list.articleListDelete.getVisibility());
        click(list.reArticleType, 2);
        assertTrue(rowTexts(list.recyclerView, 0).contains("纸巾"));
        assertEquals(View.GONE, list.articleListDelete.getVisibility());
    }

    @Test
    public void addingChecksTheForm() {
        ArticleListAC list = open(PHONE);
        Flow.click(list, R.id.article_list_add);
        ArticleAddAC add = Flow.follow(list);

        // The post button starts disabled. Each post below returns the toast of the first failing
        // check: blank name, missing warn count, warn count above the total, past overdue date,
        // then missing reminder date.
        assertFalse(add.btnFeedback.isEnabled());
        Flow.type(add, R.id.ed_article_add, "  ");
        assertEquals("物品名称不能为空格字符", post(add));
        Flow.type(add, R.id.ed_article_add, "药");
        press(add.swArticleWarn);
        assertEquals("请输入预警数量", post(add));
        Flow.type(add, R.id.ed_article_warn_num, "5");
        assertEquals("预警数量不能大于总数量", post(add));
        // Warning is switched off again so that the date checks are reached.
        press(add.swArticleWarn);
        Flow.click(add, R.id.tv_article_over_date_ll);
        pickDate(-1);
        assertEquals("过期日期不能早于当前日期", post(add));
        press(add.swArticleOverWarn);
        assertEquals("请选择过期提醒日期", post(add));
        assertTrue(Flow.backend().store.table("articles").isEmpty());
    }

    @Test
    public void itemDetailCountEditDelete() {
        LockInformationAC page = lockPage(PHONE);
        item("牛奶", "1", null);
        ArticleListAC list = Flow.start(ArticleListAC.class, clickArticles(page));
        click(list.recyclerView, 0);
        ArticleDetailAC detail = Flow.follow(list);

        assertEquals("牛奶", detail.articleDetailTxt.getText().toString());
        assertEquals("分类：食品", detail.articleDetailType.getText().toString());
        // The count starts at 2 from item(); add makes 3, two minuses make 1, and the store
        // already holds 1.
        Flow.click(detail, R.id.tv_article_detail_num_add);
        assertEquals("3", detail.tvArticleNumDetail.getText().toString());
        Flow.click(detail, R.id.tv_article_detail_num_minus);
        Flow.click(detail, R.id.tv_article_detail_num_minus);
        assertEquals(1, Flow.backend().store.table("articles").get("1").get("num"));

        Flow.click(detail, R.id.tv_article_detail_edit);
        // In edit mode, minus from 1 gives 0, which the post rejects; add restores 1 before the
        // rename is posted.
        Flow.click(detail, R.id.tv_article_edit_num_minus);
        Flow.click(detail, R.id.btn_edit_post);
        assertEquals("数量为1到1亿", Flow.toast());
        Flow.click(detail, R.id.tv_article_edit_num_add);
        Flow.type(detail, R.id.ed_article_edit, "酸奶");
        Flow.click(detail, R.id.btn_edit_post);
        assertEquals("修改成功", Flow.toast());
        assertEquals("酸奶", detail.articleDetailTxt.getText().toString());
        assertEquals("酸奶", Flow.backend().store.table("articles").get("1").str("content"));

        // Delete asks for confirmation; afterwards the table is empty and the list shows its empty
        // view again.
        Flow.click(detail, R.id.article_detail_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertTrue(Flow.backend().store.table("articles").isEmpty());
        Flow.back(list, detail);
        assertEquals(View.VISIBLE, list.authNullFa.getVisibility());
    }

    @Test
    public void searchFilterAndDeleteThere() {
        LockInformationAC page = lockPage(PHONE);
        // Item 1 is flagged for low count, and item 2 is past its date with an overdue warning, so
        // each radio filter keeps one of the two 奶 matches.
        item("牛奶", "1", null).with("num_warn_status", 1);
        item("酸奶", "1", day(-1)).with("overdue_warn_status", 1);
        item("纸巾", "3", null);
        ArticleListAC list = Flow.start(ArticleListAC.class, clickArticles(page));
        Flow.click(list, R.id.article_list_search);
        ArticleSearchAC search = Flow.follow(list);

        search.searchView.setQuery("奶", true);
        assertEquals(2, search.recyclerView.getAdapter().getItemCount());
        search.searchRbNum.setChecked(true);
        assertEquals(1, search.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(search.recyclerView, 0).contains("牛奶"));
        search.searchRbNum.setChecked(false);
        search.searchRbDate.setChecked(true);
        assertTrue(rowTexts(search.recyclerView, 0).contains("酸奶"));
        search.searchView.setQuery("茶", true);
        // A query with no match shows the empty view.
        assertEquals(View.VISIBLE, search.articleSearchNullFa.getVisibility());

        search.searchView.setQuery("酸奶", true);
        // Deleting from a search row removes item 2 only; back on the list the other two remain.
        holder(search.recyclerView, 0).itemView.findViewById(R.id.item_normal_article_process).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertEquals(0, search.recyclerView.getAdapter().getItemCount());
        assertFalse(Flow.backend().store.table("articles").containsKey("2"));
        Flow.click(search, R.id.article_search_back);
        Flow.back(list, search);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void typesAndLocations() {
        ArticleListAC list = open(PHONE);
        // The lock starts with four types. The add dialog rejects a blank name and a 21-character
        // name (the limit is 20) before it saves the fifth type.
        popup(list, R.id.type_set);
        ArticleTypeAC types = Flow.follow(list);
        assertEquals(4, types.recyclerView.getAdapter().getItemCount());
        Flow.click(types, R.id.article_type_add);
        assertEquals("分类名称不能为空", dialogInput(" "));
        assertEquals("分类名称不能超过20个字符", dialogInput("一二三四五六七八九十一二三四五六七八九十一"));
        assertEquals("保存成功", dialogInput("零食"));
        assertEquals("零食 | ", rowTexts(types.recyclerView, 4));
        // In update mode, row 0 opens no dialog, while row 4, the type just added, can be renamed;
        // its stored id is 5.
        Flow.click(types, R.id.article_type_update);
        click(types.recyclerView, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(types.recyclerView, 4);
        assertEquals("保存成功", dialogInput("糖果"));
        assertEquals("糖果", Flow.backend().store.table("article_types").get("5").str("content"));
        // The long press selects row 4 for the delete button, and confirming removes type 5.
        holder(types.recyclerView, 4).itemView.performLongClick();
        Flow.click(types, R.id.article_type_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertFalse(Flow.backend().store.table("article_types").containsKey("5"));

        Flow.click(list, R.id.article_list_add);
        ArticleAddAC add = Flow.follow(list);
        Flow.click(add, R.id.tv_article_loc_ll);
        ArticleLocAC locations = Flow.follow(add);
        // The locations begin with 默认位置 only. A blank name is rejected, 冰箱 is added and then
        // renamed 厨房, and deleting it leaves one location row.
        Flow.click(locations, R.id.article_loc_add);
        assertEquals("位置名称不能为空", dialogInput(""));
        assertEquals("保存成功", dialogInput("冰箱"));
        Flow.click(locations, R.id.article_loc_update);
        click(locations.recyclerView, 1);
        assertEquals("保存成功", dialogInput("厨房"));
        assertEquals("默认位置 | 厨房 | ", rowTexts(locations.recyclerView, 0) + rowTexts(locations.recyclerView, 1));
        holder(locations.recyclerView, 1).itemView.performLongClick();
        Flow.click(locations, R.id.article_loc_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertEquals(1, Flow.backend().store.table("article_locs").size());
    }

    @Test
    public void whoMayStoreItems() {
        ArticleListAC list = open(PHONE);
        popup(list, R.id.permission_set);
        ArticlePermissonAC permission = Flow.follow(list);
        // The switch starts off; turning it on saves item_store_permission as 1 on the device row.
        assertFalse(permission.swPermission.isChecked());
        permission.swPermission.setChecked(true);
        Flow.settle();
        assertEquals("修改成功", Flow.toast());
        assertEquals(1, Flow.backend().store.table("devices").get(CODE).get("item_store_permission"));

        // A granted member who signs in opens the list with the store extra set to 1 and sees the
        // add button.
        grant(MEMBER);
        ArticleListAC memberList = Flow.start(ArticleListAC.class, clickArticles(openLock(Flow.signIn(MEMBER))));
        assertEquals(1, memberList.getIntent().getIntExtra("store", 0));
        assertEquals(View.VISIBLE, memberList.findViewById(R.id.article_list_add).getVisibility());
    }

    /** Signs in as the phone, adds the lock to its family, opens the lock's page and its items. */
    static ArticleListAC open(String phone) {
        return Flow.start(ArticleListAC.class, clickArticles(lockPage(phone)));
    }

    static LockInformationAC lockPage(String phone) {
        // Signs in, adds the lock under the upper-cased CODE to the phone's family, and opens its
        // page from home.
        HomeFragmentAC home = Flow.signIn(phone);
        Flow.addLock(phone, CODE.toUpperCase(), "Y03B", family(phone));
        return openLock(home);
    }

    /** The page's items row: the intent it starts. */
    static Intent clickArticles(LockInformationAC page) {
        // The intent is returned rather than followed, so callers can start the list themselves,
        // including through a controller.
        Flow.click(page, R.id.ll_article);
        return shadowOf(page).getNextStartedActivity();
    }

    /** A member's grant of the lock (the account made if missing) and their membership of its place. */
    static void grant(String phone) {
        // The member row is keyed place:user with role_code 2, and the grant row is keyed
        // CODE:user with the device's admin_id as grantor.
        Store store = Flow.backend().store;
        String id = account(phone).str("user_id");
        Store.Row device = store.table("devices").get(CODE);
        String place = device.str("company_code");
        store.table("members").put(place + ":" + id, new Store.Row().with("company_code", place).with("user_id", id)
                .with("role_code", 2).with("true_name", ""));
        store.table("grants").put(CODE + ":" + id, new Store.Row().with("device_code", CODE).with("user_id", id)
                .with("with_grants", 0).with("grantor_id", device.str("admin_id")).with("user_type", 1));
    }

    /** A type of the lock (after the server's four). */
    static void type(String content) {
        // Ids continue after the server's four: with an empty table the first type gets 5 and the
        // next 6.
        int id = 5 + Flow.backend().store.table("article_types").size();
        Flow.backend().store.table("article_types").put(String.valueOf(id),
                new Store.Row().with("id", id).with("content", content).with("deviceCode", CODE));
    }

    /** An item of the lock as the add screen stores it. */
    static Store.Row item(String content, String typeId, String overdueDate) {
        // Ids run 1, 2, 3 by table size, in order of creation. Every item gets count 2 of unit 个
        // at location 1. Callers chain with() on the returned row after it has been stored.
        int id = Flow.backend().store.table("articles").size() + 1;
        Store.Row item = new Store.Row().with("id", id).with("device_code", CODE).with("content", content).with("unit", "个")
                .with("specification", "").with("remark", "").with("num", 2).with("type_id", typeId).with("location_id", "1")
                .with("num_warn_status", 0).with("num_warn", 0).with("overdue_date", overdueDate).with("overdue_warn_status", 0)
                .with("overdue_warn_date", null).with("url", "").with("width", 0).with("height", 0)
                .with("add_time", "2024-01-01 08:00:00");
        Flow.backend().store.table("articles").put(String.valueOf(id), item);
        return item;
    }

    /** Opens the list's menu and taps the entry. */
    static void popup(ArticleListAC list, int id) {
        // The menu is a PopupWindow, so its entry is found in Robolectric's latest popup, clicked,
        // and then the UI is settled.
        Flow.click(list, R.id.article_list_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        Flow.settle();
    }

    /**
     * Taps save and returns the toast it produced, so each form check fits in one assertion.
     */
    static String post(ArticleAddAC add) {
        Flow.click(add, R.id.article_add_post);
        return Flow.toast();
    }
}
