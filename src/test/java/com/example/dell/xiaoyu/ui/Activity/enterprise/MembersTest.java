/*
 * Robolectric tests for a company's people and structure: the member list and its search, adding a
 * member by phone, the organisation tree and its search, creating, renaming, moving and deleting
 * departments, and a member's card with its locks. Each test resets the backend, builds a company
 * with CompanyTest.company, adds departments through store.newDepartment and members through join,
 * and usually opens the admin's company view with adminDetail before walking the screens.
 * Assertions check both the views and the rows left in the store. Tree rows are built straight
 * from each ListView's adapter through treeRow, and their texts are read with label.
 */
package com.example.dell.xiaoyu.ui.Activity.enterprise;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.personal.LockInformationAC;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.dialog;
import static com.example.dell.xiaoyu.Flow.dialogOk;
import static com.example.dell.xiaoyu.Flow.dialogText;
import static com.example.dell.xiaoyu.Flow.row;
import static com.example.dell.xiaoyu.Flow.text;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.ADMIN;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.APPLICANT;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.MEMBER;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.company;
import static com.example.dell.xiaoyu.ui.Activity.enterprise.CompanyTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's members and departments: the member list, adding by phone, the organisation tree, departments, a member's card. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
    /**
     * Reassigned in setUp after each reset, so every test works on the current store.
     */
    private Store store;

    @Before
    public void setUp() {
        Flow.backend().reset();
        store = Flow.backend().store;
    }

    @Test
    public void membersListedAndSearched() {
        String code = company(account(ADMIN), "宇奇科技");
        member(code, account(MEMBER));
        // Called only for its effect on the enterprise screens; its return value is ignored
        // because MembersListAC is started directly.
        adminDetail(code);
        MembersListAC list = Flow.start(MembersListAC.class, new Intent().putExtra("TAG", 2));
        // Two rows: the admin 张三, then the member.
        assertEquals(2, list.recylerview.getAdapter().getItemCount());
        assertEquals("张三", label(row(list.recylerview, 0), R.id.tv_name));
        // member() stores no department_id, yet the row shows the company name in its department
        // column.
        assertEquals("宇奇科技", label(row(list.recylerview, 1), R.id.tv_department));

        list.searchView.setQuery("王", true);
        assertEquals(1, list.recylerview.getAdapter().getItemCount());
        // Search matches phone fragments as well as names; "0002" leaves only MEMBER.
        list.searchView.setQuery("0002", true);
        assertEquals(MEMBER, label(row(list.recylerview, 0), R.id.tv_phone));
        list.searchView.setQuery("李", true);
        // A query with no match shows a toast rather than an empty list alone.
        assertEquals("没有此员工", Flow.toast());

        Flow.click(list, R.id.tv_ok);
        MembersAddAC add = Flow.follow(list);
        assertEquals(code, add.getIntent().getStringExtra("company_code"));
        // Clearing the query restores the full list, so row 1 is the member again.
        list.searchView.setQuery("", false);
        row(list.recylerview, 1).performClick();
        EmployeeInformationAC card = Flow.follow(list);
        assertEquals("王五", text(card, R.id.tv_master_name));
        // The card masks the middle four digits: 13800000002 shows as 138****0002.
        assertEquals("138****0002", text(card, R.id.tv_master_phone));
        assertEquals(code, card.getIntent().getStringExtra("code"));
    }

    @Test
    public void memberAddedByPhone() {
        String code = company(account(ADMIN), "宇奇科技");
        // 销售部 is placed under the root, with 2 in both trailing arguments.
        Store.Row sales = store.newDepartment(code, "销售部", number(root(code)), 2, 2);
        // Called only so that MEMBER has an account; an unregistered phone, like 13800000009
        // below, takes the SMS invite path instead.
        account(MEMBER);
        EnterpriseDetailAC detail = adminDetail(code);
        Flow.click(detail, R.id.tv_enterprise_invite);
        InviteAC invite = Flow.follow(detail);
        Flow.click(invite, R.id.btn_invite_phone);
        MembersAddAC add = Flow.follow(invite);
        // A 7-digit number fails the phone check, which runs before the name and department
        // checks.
        Flow.type(add, R.id.tv_phone, "1380000");
        Flow.click(add, R.id.tv_ok);
        assertEquals("请填写正确手机号码", Flow.toast());
        Flow.type(add, R.id.tv_phone, MEMBER);
        Flow.click(add, R.id.tv_ok);
        assertEquals("昵称为1-12个字", Flow.toast());
        Flow.type(add, R.id.tv_name, "王五");
        Flow.click(add, R.id.tv_ok);
        assertEquals("请选择部门", Flow.toast());

        Flow.click(add, R.id.re_bumen);
        DepartmentAC departments = Flow.follow(add);
        // Tree row 0 is the root and row 1 is 销售部.
        treeRow(departments.listView, 1).performClick();
        Flow.back(add, departments);
        assertEquals("销售部", text(add, R.id.tv_bumen_name));
        Flow.click(add, R.id.tv_ok);
        assertEquals("确定邀请手机号为" + MEMBER + "的用户吗？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertEquals("邀请成功", Flow.toast());
        assertTrue(add.isFinishing());
        // The invited member is filed under the chosen department.
        assertEquals(sales.get("department_id"), store.table("members").get(code + ":" + account(MEMBER).str("user_id")).get("department_id"));

        Flow.click(invite, R.id.btn_invite_phone);
        add = Flow.follow(invite);
        Flow.type(add, R.id.tv_phone, MEMBER);
        Flow.type(add, R.id.tv_name, "王五");
        Flow.click(add, R.id.re_bumen);
        departments = Flow.follow(add);
        // The root this time, so the failure below comes from the duplicate membership and not
        // from the department.
        treeRow(departments.listView, 0).performClick();
        Flow.back(add, departments);
        Flow.click(add, R.id.tv_ok);
        dialog(R.id.finger_ok_tv);
        assertEquals("该用户已是企业成员", Flow.toast());
        Flow.type(add, R.id.tv_phone, "13800000009");
        Flow.click(add, R.id.tv_ok);
        assertEquals("手机号13800000009尚未注册，是否向其发送邀请短信？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertEquals("邀请短信发送成功", Flow.toast());
        // Pending invites are keyed "company_code:phone" and keep the chosen department.
        assertEquals(root(code).get("department_id"), store.table("invites").get(code + ":13800000009").get("department_id"));
    }

    @Test
    public void organisationTreeAndSearch() {
        String code = company(account(ADMIN), "宇奇科技");
        Store.Row sales = store.newDepartment(code, "销售部", number(root(code)), 2, 2);
        Store.Row east = store.newDepartment(code, "华东区", number(sales), 3, 3);
        // MEMBER goes into 华东区, which sits below 销售部, and APPLICANT goes directly into 销售部.
        join(code, MEMBER, "王五", east);
        join(code, APPLICANT, "李四", sales);
        EnterpriseDetailAC detail = adminDetail(code);
        Flow.click(detail, R.id.ll_users);
        OrganizationStructureAC org = Flow.follow(detail);
        assertEquals(3, org.listView.getAdapter().getCount());
        // Counts include sub-departments: the root's 3 are the admin and both members, and 销售部's 2
        // are its own member plus 华东区's.
        assertEquals("共3人", label(treeRow(org.listView, 0), R.id.number));
        assertEquals("2人", label(treeRow(org.listView, 1), R.id.number));
        assertEquals("华东区", label(treeRow(org.listView, 2), R.id.tv_name));

        treeRow(org.listView, 2).performClick();
        OrgDepartmentUserAC users = Flow.follow(org);
        // The title joins the path from the root with "-".
        assertEquals("宇奇科技-销售部-华东区", text(users, R.id.org_department_title));
        assertEquals(1, users.recyclerView.getAdapter().getItemCount());
        assertEquals("王五", label(row(users.recyclerView, 0), R.id.item_department_org_name));

        // A search opens a fresh OrgDepartmentUserAC, so each query is followed again.
        org.searchView.setQuery("李", true);
        users = Flow.follow(org);
        assertEquals(1, users.recyclerView.getAdapter().getItemCount());
        assertEquals("销售部", label(row(users.recyclerView, 0), R.id.item_department_org_department));
        // Expands the search view again before the second query.
        org.searchView.setIconified(false);
        org.searchView.setQuery("赵", true);
        users = Flow.follow(org);
        // With no match the list is hidden, and the query is echoed in the empty-result view.
        assertEquals(View.VISIBLE, users.findViewById(R.id.org_department_no_result_tv).getVisibility());
        assertEquals(View.GONE, users.findViewById(R.id.org_department_recyclerView_rl).getVisibility());
        assertEquals("赵", text(users, R.id.org_department_search_no_result_key));
    }

    @Test
    public void departmentsCreatedRenamedMovedAndDeleted() {
        String code = company(account(ADMIN), "宇奇科技");
        Store.Row sales = store.newDepartment(code, "销售部", number(root(code)), 2, 2);
        join(code, MEMBER, "王五", sales);
        EnterpriseDetailAC detail = adminDetail(code);
        Flow.click(detail, R.id.ll_users);
        OrganizationStructureAC org = Flow.follow(detail);
        Flow.click(org, R.id.orgnization_add);
        DepartmentManagerAC manager = Flow.follow(org);
        Flow.click(manager, R.id.department_m_add);
        OrgDepartmentAddAC add = Flow.follow(manager);
        Flow.click(add, R.id.btn_add_department);
        // The name is checked before the parent.
        assertEquals("部门名称为1-12个字", Flow.toast());
        Flow.type(add, R.id.ed_department_name, "华东区");
        Flow.click(add, R.id.btn_add_department);
        assertEquals("请选择上级部门", Flow.toast());
        Flow.click(add, R.id.re_bumen);
        OrganizationStructureSelectAC parent = Flow.follow(add);
        // Row 1 of the selector is 销售部.
        treeRow(parent.listView, 1).performClick();
        Flow.back(add, parent);
        assertEquals("销售部", text(add, R.id.tv_bumen));
        Flow.click(add, R.id.btn_add_department);
        assertEquals("添加成功", Flow.toast());
        Flow.back(manager, add);
        // Root, 销售部 and the new 华东区.
        assertEquals(3, manager.listView.getAdapter().getCount());
        Store.Row east = store.find("departments", "department_name", "华东区");
        assertEquals(sales.get("department_id"), east.get("p_code"));
        // 华东区 sits one level below 销售部, at level 3.
        assertEquals(3, east.get("level"));

        treeRow(manager.listView, 2).performClick();
        OrgDepartmentDetailAC edit = Flow.follow(manager);
        Flow.type(edit, R.id.department_detail_name, "华东大区");
        Flow.click(edit, R.id.department_detail_save);
        assertEquals("修改成功", Flow.toast());
        assertEquals("华东大区", east.get("department_name"));
        // Renaming keeps the parent.
        assertEquals(sales.get("department_id"), east.get("p_code"));
        Flow.back(manager, edit);
        treeRow(manager.listView, 2).performClick();
        edit = Flow.follow(manager);
        Flow.click(edit, R.id.department_detail_parent_ll);
        parent = Flow.follow(edit);
        // Row 2 is the department being edited; choosing it as its own parent is not accepted, and
        // the selector stays open.
        treeRow(parent.listView, 2).performClick();
        assertFalse(parent.isFinishing());
        treeRow(parent.listView, 0).performClick();
        Flow.back(edit, parent);
        assertEquals("宇奇科技", text(edit, R.id.department_detail_parent_name));
        Flow.click(edit, R.id.department_detail_save);
        // Saving moves the department under the root.
        assertEquals(root(code).get("department_id"), east.get("p_code"));
        Flow.back(manager, edit);

        // Row 1 is still 销售部, as the deletion checks below confirm.
        treeRow(manager.listView, 1).performClick();
        edit = Flow.follow(manager);
        Flow.click(edit, R.id.btn_del_department);
        assertEquals("删除部门后，该部门员工将纳入上级部门，确定删除该部门吗？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertEquals("删除成功", Flow.toast());
        assertNull(store.table("departments").get(String.valueOf(number(sales))));
        // Deleting a department moves its members up to the parent department.
        assertEquals(root(code).get("department_id"), store.table("members").get(code + ":" + account(MEMBER).str("user_id")).get("department_id"));
        Flow.back(manager, edit);
        Flow.click(manager, R.id.department_m_back);
        Flow.back(org, manager);
        // The admin and MEMBER remain; APPLICANT never joined in this test.
        assertEquals("共2人", label(treeRow(org.listView, 0), R.id.number));
        assertEquals("华东大区", label(treeRow(org.listView, 1), R.id.tv_name));
    }

    @Test
    public void departmentCreatedInTheDialog() {
        String code = company(account(ADMIN), "宇奇科技");
        adminDetail(code);
        MembersAddAC add = Flow.start(MembersAddAC.class, new Intent().putExtra("company_code", code));
        Flow.click(add, R.id.re_bumen);
        DepartmentAC departments = Flow.follow(add);
        // Confirming the dialog with an empty name is rejected with a toast.
        Flow.click(departments, R.id.tv_ok);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        assertEquals("部门名称不能为空", Flow.toast());
        Flow.click(departments, R.id.tv_ok);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_bumen)).setText("财务部");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.settle();
        assertEquals("添加成功", Flow.toast());
        assertEquals(2, departments.listView.getAdapter().getCount());
        assertEquals("财务部", label(treeRow(departments.listView, 1), R.id.tv_name));
        // A department added from this dialog is created under the root.
        assertEquals(root(code).get("department_id"), store.find("departments", "department_name", "财务部").get("p_code"));
    }

    @Test
    public void memberCard() {
        String code = company(account(ADMIN), "宇奇科技");
        Store.Row sales = store.newDepartment(code, "销售部", number(root(code)), 2, 2);
        join(code, MEMBER, "王五", sales);
        // addLock returns the new device's code; the grant below gives the member access to it,
        // which makes the card's lock count 1.
        String lock = Flow.addLock(ADMIN, "C8:FD:19:4A:5B:6C", "Y03B", code);
        String memberId = account(MEMBER).str("user_id");
        // Grants are keyed "device_code:user_id".
        store.table("grants").put(lock + ":" + memberId, new Store.Row().with("device_code", lock).with("user_id", memberId)
                .with("with_grants", 0).with("user_type", 1));
        EnterpriseDetailAC detail = adminDetail(code);
        Flow.click(detail, R.id.ll_users);
        OrganizationStructureAC org = Flow.follow(detail);
        treeRow(org.listView, 1).performClick();
        OrgDepartmentUserAC users = Flow.follow(org);
        row(users.recyclerView, 0).performClick();
        EmployeeInformationAC card = Flow.follow(users);
        assertEquals("138****0002", text(card, R.id.tv_master_phone));
        assertEquals("销售部", text(card, R.id.tv_department));
        assertEquals("成员", text(card, R.id.org_mem_tag));
        assertEquals("1台", text(card, R.id.tv_lock_num));

        Flow.click(card, R.id.ll_update_name);
        // A blank name counts as empty and fails the 1-12 character rule.
        dialogOk(" ");
        assertEquals("昵称为1-12个字", Flow.toast());
        Flow.click(card, R.id.ll_update_name);
        dialogOk("王小五");
        assertEquals("王小五", text(card, R.id.tv_master_name));
        assertEquals("王小五", store.table("members").get(code + ":" + memberId).get("true_name"));

        Flow.click(card, R.id.re_departmentt);
        OrganizationStructureSelectAC select = Flow.follow(card);
        Flow.click(select, R.id.organization_struct_select_confirm);
        // Confirming with nothing selected reaches the backend's parameter check, whose message is
        // shown as a toast.
        assertEquals("参数departmentId不能为空", Flow.toast());
        treeRow(select.listView, 0).performClick();
        Flow.click(select, R.id.organization_struct_select_confirm);
        Flow.back(card, select);
        assertEquals("宇奇科技", text(card, R.id.tv_department));
        assertEquals(root(code).get("department_id"), store.table("members").get(code + ":" + memberId).get("department_id"));

        Flow.click(card, R.id.re_lock_num);
        EmployeeLockAC locks = Flow.follow(card);
        RecyclerView list = locks.findViewById(R.id.my_recycler_view);
        // With this address the title ends in 5B4A, the fifth and fourth byte pairs.
        assertEquals("智能锁5B4A", label(row(list, 0), R.id.Itemtitle));
        row(list, 0).performClick();
        Intent page = shadowOf(locks).getNextStartedActivity();
        assertEquals(LockInformationAC.class.getName(), page.getComponent().getClassName());
        // The lock page is started with isFromEmployee set, so it knows it was opened from a
        // member's card.
        assertTrue(page.getBooleanExtra("isFromEmployee", false));

        Flow.click(card, R.id.tv_delete_user);
        assertEquals("确定删除该成员吗？", dialogText());
        dialog(R.id.finger_ok_tv);
        assertEquals("删除成功", Flow.toast());
        assertTrue(card.isFinishing());
        assertNull(store.table("members").get(code + ":" + memberId));
        // Removing a member also removes the member's lock grants.
        assertNull(store.table("grants").get(lock + ":" + memberId));
    }

    @Test
    public void usersOpenedBeforeThePlaceInfoArrived() {
        String code = company(account(ADMIN), "宇奇科技");
        HomeFragmentAC home = Flow.signIn(ADMIN);
        Flow.click(home, R.id.img_scence);
        EnterpriseDetailAC detail;
        // The stand-in answers nothing while it is held, so the place info is still on its way at the tap.
        synchronized (Flow.backend()) {
            detail = Robolectric.buildActivity(EnterpriseDetailAC.class, shadowOf(home).getNextStartedActivity()).setup().get();
            // This tap happens before the place info has arrived.
            detail.findViewById(R.id.ll_users).performClick();
        }
        // Runs after the lock is released, so the held responses are delivered before the
        // organisation screen is followed.
        Flow.settle();
        OrganizationStructureAC org = Flow.follow(detail);
        // The organisation screen still receives the company code, even though the tap came first.
        assertEquals(code, org.getIntent().getStringExtra("enterpriseId"));
    }

    /** The admin's view of the company, home's only place, from home's place button (it sets the company the enterprise screens work on). */
    static EnterpriseDetailAC adminDetail(String code) {
        HomeFragmentAC home = Flow.signIn(ADMIN);
        Flow.click(home, R.id.img_scence);
        EnterpriseDetailAC detail = Flow.follow(home);
        // Home's only place is this company, so the detail opens on its code.
        assertEquals(code, detail.getIntent().getStringExtra("placeId"));
        return detail;
    }

    /** The user of the phone joins the company in the department under the name. */
    static void join(String code, String phone, String name, Store.Row department) {
        // Unlike CompanyTest.member, this sets the department and the true name.
        Flow.backend().store.table("members").put(code + ":" + account(phone).str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", account(phone).str("user_id")).with("true_name", name).with("role_code", 2)
                .with("department_id", department.get("department_id")));
    }

    /** The company's root department. */
    static Store.Row root(String code) {
        // Relies on the root being the first department found for the company, because company()
        // creates it before any other.
        return Flow.backend().store.find("departments", "company_code", code);
    }

    static int number(Store.Row department) {
        // Department ids are stored as Integer, and the department builders take them as int.
        return (Integer) department.get("department_id");
    }

    /** The tree's visible row at the position. */
    static View treeRow(ListView tree, int position) {
        // Inflates a fresh row with no view to recycle, even if the ListView has not laid it out;
        // clicks reach only listeners the adapter sets on that row.
        return tree.getAdapter().getView(position, null, tree);
    }

    static String label(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
