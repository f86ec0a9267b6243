/*
 * These tests cover admins and members browsing supplies, adding items with a photo, category and
 * location, checking the add form, editing, counting, deleting, searching, managing categories and
 * picking storage locations. The file also provides the seeding helpers that SuppliesApplyTest
 * imports. account, type, item and pending write rows into the backend store under the company
 * code PLACE, each taking its id from its table's current size. openAsAdmin signs in with the
 * first account's phone. takePicture grants the needed permissions, taps a picture view and
 * returns the started intent, and the tests answer that intent with receiveResult, often with a
 * real JPEG from photo.
 */
package com.example.dell.xiaoyu.ui.Activity.OfficeSupplies;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.click;
import static com.example.dell.xiaoyu.Flow.day;
import static com.example.dell.xiaoyu.Flow.dialogInput;
import static com.example.dell.xiaoyu.Flow.handBack;
import static com.example.dell.xiaoyu.Flow.holder;
import static com.example.dell.xiaoyu.Flow.pickDate;
import static com.example.dell.xiaoyu.Flow.press;
import static com.example.dell.xiaoyu.Flow.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuppliesTest {
    /**
     * The company code set as company_code or place_code on every seeded row. Rooms under a
     * different code stay out of this company's location list.
     */
    static final String PLACE = "CP0000000000000001";

    @Before
    public void setUp() {
        Flow.backend().reset();
    }

    @Test
    public void adminBrowsesSupplies() {
        Store.Row admin = account("13800000001", 1, "张三");
        Store.Row member = account("13800000002", 2, "李四");
        String stationery = type("文具");
        item("纸", null, 10, 50);
        // An expiry date 3 days ahead makes this item appear in the expiry tab as "3天后过期".
        item("笔", stationery, 2, 6).with("overdueDate", day(3));
        pending(member, "1");
        HomeFragmentAC home = Flow.signIn("13800000001");
        home.findViewById(R.id.ly_article).performClick();
        // Builds the list activity through a controller instead of Flow.follow, so the test can
        // pause and stop it later and the view mode gets saved.
        ActivityController<OfficeSuppliesActivity> controller =
                Robolectric.buildActivity(OfficeSuppliesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        OfficeSuppliesActivity list = controller.get();
        Flow.settle();

        assertEquals(View.VISIBLE, list.ivRedPoint.getVisibility());
        // Both items show. Row 0 is 笔, the item added later, and row 1 is 纸.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("笔"));
        assertTrue(rowTexts(list.recyclerView, 1).contains("数量：10"));
        // The first category is 文具, which leaves only 笔.
        click(list.reArticleType, 0);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        // Tab 1 lists only items with an expiry date.
        list.mTabLayout.getTabAt(1).select();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("3天后过期"));
        list.mTabLayout.getTabAt(0).select();
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());

        Flow.click(list, R.id.supplies_list_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.line_mode).performClick();
        // line_mode switches to the second recycler and hides the first.
        assertEquals(View.VISIBLE, list.recyclerView2.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        controller.pause().stop();
        // Once the screen is stopped, the chosen mode (1) is stored in the "gestures" preferences
        // under a key that ends with the user id.
        assertEquals(1, list.getSharedPreferences("gestures", Context.MODE_PRIVATE)
                .getInt("suppliesListModeType" + admin.str("user_id"), 0));
    }


    @Test
    public void memberPicksSuppliesToApply() {
        account("13800000001", 1, "张三");
        account("13800000002", 2, "李四");
        String stationery = type("文具");
        item("纸", null, 10, 50);
        item("笔", stationery, 2, 6);
        HomeFragmentAC home = Flow.signIn("13800000002");
        Flow.click(home, R.id.ly_article);
        OfficeSuppliesListActivity list = Flow.follow(home);

        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        // Choosing the 文具 category leaves only 笔.
        click(list.reArticleType, 0);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        click(list.recyclerView, 0);
        // Selecting a row updates the count on the list, and the apply screen carries the same
        // selection over.
        assertEquals("已选1件", list.suppliesListApplyNum.getText().toString());
        Flow.click(list, R.id.suppliesList_apply);
        SuppliesApplyAC apply = Flow.follow(list);
        assertEquals("已选1件物品", apply.tv_num.getText().toString());
        assertTrue(rowTexts(apply.reSelect, 0).contains("笔"));
    }

    @Test
    public void memberWithNoSuppliesComesBackFromSearch() {
        account("13800000001", 1, "张三");
        account("13800000002", 2, "李四");
        HomeFragmentAC home = Flow.signIn("13800000002");
        Flow.click(home, R.id.ly_article);
        OfficeSuppliesListActivity list = Flow.follow(home);
        Flow.click(list, R.id.suppliesList_search);
        ApplySearchAC search = Flow.follow(list);
        Flow.click(search, R.id.apply_search_back);
        // Coming back from search with no items shows the empty view.
        handBack(list, search);

        assertEquals(View.VISIBLE, list.authNullFa.getVisibility());
    }

    @Test
    public void adminAddsItemWithPhotoCategoryAndLocation() throws Exception {
        account("13800000001", 1, "张三");
        type("文具");
        // The room belongs to the test company, so it is listed after the default location.
        Flow.backend().store.table("rooms").put("7", new Store.Row().with("id", 7).with("location_name", "仓库")
                .with("company_code", PLACE));
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_add);
        OfficeSuppliesAddAC add = Flow.follow(list);

        Intent scan = takePicture(add, R.id.iv_supplies_add);
        // The picture screen answers with type "1", a file path and flag false, which sets the
        // photo without trying to name the item from it.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("type", "1")
                .putExtra("imagePath", photo(add).getPath()).putExtra("flag", false));
        Flow.type(add, R.id.ed_supplies_add, "订书机");
        Flow.type(add, R.id.ed_supplies_unit, "台");
        Flow.type(add, R.id.ed_supplies_price, "60");
        // Two taps raise the quantity to 3, so it starts at 1.
        Flow.click(add, R.id.tv_supplies_num_add);
        Flow.click(add, R.id.tv_supplies_num_add);
        Flow.click(add, R.id.tv_supplies_type_ll);
        SuppliesTypeAC types = Flow.follow(add);
        click(types.recyclerView, 0);
        handBack(add, types);
        assertEquals("文具", add.tvArticleType.getText().toString());
        Flow.click(add, R.id.tv_supplies_loc_ll);
        SuppliesLocAc locations = Flow.follow(add);
        // Row 0 is the default location, so row 1 is 仓库.
        click(locations.recyclerView, 1);
        handBack(add, locations);
        assertEquals("仓库", add.tvArticleLoc.getText().toString());
        Flow.click(add, R.id.supplies_add_post);

        assertEquals("保存成功", Flow.toast());
        Store.Row item = Flow.backend().store.table("items").get("1");
        assertEquals("订书机", item.str("name"));
        assertEquals(3, item.get("num"));
        assertEquals("1", item.str("typeId"));
        assertEquals("7", item.str("location_id"));
        // The photo is uploaded, and the stored image URL starts with the backend base plus
        // "/files/".
        assertTrue(item.str("itemImage").startsWith(Flow.backend().base() + "/files/"));
        // Cancels the dialog that appears after saving, so the test can return to the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_cancel_tv).performClick();
        handBack(list, add);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("位置：仓库"));
    }

    @Test
    public void addingChecksTheForm() {
        account("13800000001", 1, "张三");
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_add);
        OfficeSuppliesAddAC add = Flow.follow(list);

        // The save button stays disabled until a name is typed.
        assertTrue(!add.btnFeedback.isEnabled());
        Flow.type(add, R.id.ed_supplies_add, "  ");
        // Each check fires only once the earlier fields are valid, so every fix moves on to the
        // next message. A name made only of spaces is refused first.
        assertEquals("物品名称不能为空格字符", post(add));
        Flow.type(add, R.id.ed_supplies_add, "笔");
        assertEquals("单位不能为空格字符", post(add));
        Flow.type(add, R.id.ed_supplies_unit, "支");
        assertEquals("请输入金额", post(add));
        Flow.type(add, R.id.ed_supplies_price, "3");
        // Turning the warning switch on makes a warning quantity required.
        press(add.swArticleWarn);
        assertEquals("请输入预警数量", post(add));
        Flow.type(add, R.id.ed_supplies_warn_num, "1");
        Flow.click(add, R.id.tv_supplies_over_date_ll);
        // The expiry date is set to yesterday.
        pickDate(-1);
        assertEquals("过期日期不能早于当前日期", post(add));
        // This switch then requires an expiry reminder date, which is still unset.
        press(add.swArticleOverWarn);
        assertEquals("请选择过期提醒日期", post(add));
        // No failed post stored an item.
        assertTrue(Flow.backend().store.table("items").isEmpty());
    }

    @Test
    public void namingFromPhotoOrBarcodeReachesNoOutsideHost() throws Exception {
        account("13800000001", 1, "张三");
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_add);
        OfficeSuppliesAddAC add = Flow.follow(list);

        Intent scan = takePicture(add, R.id.iv_supplies_add);
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("type", "1")
                .putExtra("imagePath", photo(add).getPath()).putExtra("flag", true));
        Flow.settle();
        assertEquals("操作失败", Flow.toast());
        // Removes the photo so the picture view can start a fresh pick.
        Flow.click(add, R.id.iv_supplies_del);
        scan = takePicture(add, R.id.iv_supplies_add);
        // Clears the earlier toast so the next check reads only the barcode attempt's result.
        ShadowToast.reset();
        // Type "3" delivers a barcode. The lookup fails as well and the name field stays empty.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("type", "3").putExtra("barCode", "6901234567892"));
        Flow.settle();
        assertEquals("操作失败", Flow.toast());
        assertEquals("", add.edArticleAdd.getText().toString());
    }

    @Test
    public void itemDetailCountEditDelete() throws Exception {
        account("13800000001", 1, "张三");
        item("笔", null, 5, 10);
        OfficeSuppliesActivity list = openAsAdmin();
        click(list.recyclerView, 0);
        OfficeSuppliesDetailAC detail = Flow.follow(list);

        assertEquals("笔", detail.articleDetailTxt.getText().toString());
        // Unit price is the total 10 divided by 5 in stock, so ¥2.0.
        assertEquals("¥2.0", detail.tvPrice.getText().toString());
        Flow.click(detail, R.id.tv_supplies_detail_num_add);
        // One plus raises the shown count from 5 to 6. Two minuses then leave 4, which is stored.
        assertEquals("6", detail.tvArticleNumDetail.getText().toString());
        Flow.click(detail, R.id.tv_supplies_detail_num_minus);
        Flow.click(detail, R.id.tv_supplies_detail_num_minus);
        assertEquals(4, Flow.backend().store.table("items").get("1").get("num"));

        Flow.click(detail, R.id.tv_supplies_detail_edit);
        Intent scan = takePicture(detail, R.id.iv_supplies_edit_pic);
        // Type "2" returns the picture as a data Uri instead of an imagePath extra.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("type", "2").setData(Uri.fromFile(photo(detail))));
        Flow.type(detail, R.id.ed_supplies_edit, "红笔");
        Flow.type(detail, R.id.ed_edit_unit, "支");
        Flow.click(detail, R.id.btn_edit_post);
        assertEquals("修改成功", Flow.toast());
        assertEquals("红笔", detail.articleDetailTxt.getText().toString());
        assertEquals("红笔", Flow.backend().store.table("items").get("1").str("name"));
        assertTrue(Flow.backend().store.table("items").get("1").str("itemImage").contains("/files/"));

        Flow.click(detail, R.id.supplies_detail_delete);
        // Confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertTrue(Flow.backend().store.table("items").isEmpty());
        handBack(list, detail);
        assertEquals(View.VISIBLE, list.authNullFa.getVisibility());
    }

    @Test
    public void deleteSeveralFromListAndSearch() {
        account("13800000001", 1, "张三");
        item("笔", null, 5, 10);
        item("纸", null, 5, 10);
        item("铅笔", null, 5, 10);
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.tv_supplies_delete);
        // Deleting with nothing selected gives this toast.
        assertEquals("请选择删除的内容", Flow.toast());
        // A long press enters multi-select with row 0 selected, and the tap adds row 1. Both
        // differ from 笔, which is the only item left afterwards.
        holder(list.recyclerView, 0).itemView.performLongClick();
        click(list.recyclerView, 1);
        Flow.click(list, R.id.tv_supplies_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(list.recyclerView, 0).contains("笔"));

        Flow.click(list, R.id.supplies_list_search);
        SuppliesSearchAC search = Flow.follow(list);
        search.searchView.setQuery("笔", true);
        Flow.settle();
        // Only 笔 is left now, so the search returns one row.
        assertEquals(1, search.recyclerView.getAdapter().getItemCount());
        // The row's own action button deletes that single item after confirmation.
        holder(search.recyclerView, 0).itemView.findViewById(R.id.item_normal_article_process).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertTrue(Flow.backend().store.table("items").isEmpty());
    }

    @Test
    public void searchByKeyword() {
        account("13800000001", 1, "张三");
        item("红笔", null, 5, 10);
        item("纸", null, 5, 10);
        item("蓝笔", null, 5, 10);
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_search);
        SuppliesSearchAC search = Flow.follow(list);
        search.searchView.setQuery("笔", true);
        Flow.settle();
        // "笔" matches 红笔 and 蓝笔. Row 0 is 蓝笔, the item added later.
        assertEquals(2, search.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(search.recyclerView, 0).contains("蓝笔"));
        search.searchView.setQuery("胶水", true);
        Flow.settle();
        // With no match the empty view replaces the list.
        assertEquals(View.VISIBLE, search.articleSearchNullFa.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
    }

    @Test
    public void categoriesAddRenameDelete() {
        account("13800000001", 1, "张三");
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_menu);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_set).performClick();
        SuppliesTypeAC types = Flow.follow(list);

        Flow.click(types, R.id.article_type_add);
        assertEquals("分类名称不能为空", dialogInput(""));
        // 21 characters, one over the 20-character limit.
        assertEquals("分类名称不能超过20个字符", dialogInput("一二三四五六七八九十一二三四五六七八九十一"));
        assertEquals("保存成功", dialogInput("文具"));
        assertEquals(1, types.recyclerView.getAdapter().getItemCount());
        // Update mode makes tapping a row open the rename dialog.
        Flow.click(types, R.id.article_type_update);
        click(types.recyclerView, 0);
        assertEquals("保存成功", dialogInput("办公文具"));
        assertTrue(rowTexts(types.recyclerView, 0).contains("办公文具"));
        // A long press selects the category for the delete button.
        holder(types.recyclerView, 0).itemView.performLongClick();
        Flow.click(types, R.id.article_type_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        Flow.settle();
        assertEquals("删除成功", Flow.toast());
        assertTrue(Flow.backend().store.table("item_types").isEmpty());
    }

    @Test
    public void pickStorageLocation() {
        account("13800000001", 1, "张三");
        Flow.backend().store.table("rooms").put("7", new Store.Row().with("id", 7).with("location_name", "仓库")
                .with("company_code", PLACE));
        // This room belongs to another company and must not be listed.
        Flow.backend().store.table("rooms").put("8", new Store.Row().with("id", 8).with("location_name", "别处")
                .with("company_code", "CP0000000000000009"));
        OfficeSuppliesActivity list = openAsAdmin();
        Flow.click(list, R.id.supplies_list_add);
        OfficeSuppliesAddAC add = Flow.follow(list);
        Flow.click(add, R.id.tv_supplies_loc_ll);
        SuppliesLocAc locations = Flow.follow(add);

        // Two rows: the default location first, then the company's 仓库.
        assertEquals(2, locations.recyclerView.getAdapter().getItemCount());
        assertTrue(rowTexts(locations.recyclerView, 0).contains("默认位置"));
        click(locations.recyclerView, 1);
        handBack(add, locations);
        assertEquals("仓库", add.tvArticleLoc.getText().toString());
    }

    /** Taps the picture view (camera and storage granted) and gives the picture screen's intent. */
    static Intent takePicture(Activity activity, int id) {
        // Camera and storage permissions are granted first, so the tap starts the picture screen
        // instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Flow.click(activity, id);
        // Returns the intent started for a result, so the test can answer it through
        // receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** A small JPEG in the app's files, as a photo taken or picked. */
    static File photo(Activity activity) throws Exception {
        // nanoTime keeps each photo's file name distinct, even when a test makes more than one.
        File photo = new File(activity.getExternalFilesDir(null), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 bitmap saved as JPEG at quality 90 gives a real image file that the screens
            // can read and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** Signs in the test company's admin and opens its supplies from the home tile. */
    static OfficeSuppliesActivity openAsAdmin() {
        HomeFragmentAC home = Flow.signIn("13800000001");
        Flow.click(home, R.id.ly_article);
        return Flow.follow(home);
    }

    static String post(OfficeSuppliesAddAC add) {
        // Clicks save and returns the toast, which is a validation message or the save result.
        Flow.click(add, R.id.supplies_add_post);
        return Flow.toast();
    }

    /** An account that is a member of the test company (made on first use) with the role (1 admin). */
    static Store.Row account(String phone, int role, String name) {
        Store store = Flow.backend().store;
        // Reuses the user with this phone if there is one, so calling it again only updates their
        // membership.
        Store.Row user = store.find("users", "mobile_phone", phone);
        if (user == null) {
            user = store.newUser(phone);
        }
        // The company is created only once. Its admin_id is whichever account is seeded first.
        if (!store.table("companies").containsKey(PLACE)) {
            store.table("companies").put(PLACE, new Store.Row().with("company_code", PLACE).with("company_name", "测试公司")
                    .with("logo", "").with("admin_id", user.str("user_id")).with("mobile_phone", phone));
        }
        // The membership key is PLACE:user_id. A repeat call replaces the role and name.
        store.table("members").put(PLACE + ":" + user.str("user_id"), new Store.Row().with("company_code", PLACE)
                .with("user_id", user.str("user_id")).with("role_code", role).with("true_name", name));
        return user;
    }

    static String type(String name) {
        // The id is one more than the table size, returned as a string for use as an item's
        // typeId.
        int id = Flow.backend().store.table("item_types").size() + 1;
        Flow.backend().store.table("item_types").put(String.valueOf(id),
                new Store.Row().with("id", id).with("type_name", name).with("place_code", PLACE));
        return String.valueOf(id);
    }

    static Store.Row item(String name, String typeId, int num, double total) {
        // Ids follow the table size, so the first item in an empty table is "1". Every item gets
        // location "1", quantity num and total value total.
        int id = Flow.backend().store.table("items").size() + 1;
        Store.Row item = new Store.Row().with("id", id).with("place_code", PLACE).with("name", name).with("unit", "个")
                .with("specification", "").with("remark", "").with("location_id", "1").with("typeId", typeId)
                .with("num", num).with("totalPrice", total).with("numWarn", 0).with("numWarnStatus", 0)
                .with("overdueWarnStatus", 0).with("addTime", "2024-01-01 08:00:00");
        // The returned row is the one put in the table. Callers such as adminBrowsesSupplies chain
        // with on it to set extra fields.
        Flow.backend().store.table("items").put(String.valueOf(id), item);
        return item;
    }

    /** A pending application of one of the item. */
    static Store.Row pending(Store.Row user, String itemId) {
        // Each call creates a pending application (status 0) for one unit of the item, using the
        // next id.
        int id = Flow.backend().store.table("item_applies").size() + 1;
        Store.Row record = new Store.Row().with("id", id).with("place_code", PLACE).with("user_id", user.str("user_id"))
                .with("applyReason", "办公用品").with("recordStatus", 0).with("addTime", "2024-01-02 09:00:00")
                .with("details", java.util.Collections.singletonList(new Store.Row().with("itemId", itemId)
                        .with("itemNum", 1).with("itemName", Flow.backend().store.table("items").get(itemId).str("name"))));
        Flow.backend().store.table("item_applies").put(String.valueOf(id), record);
        return record;
    }
}
