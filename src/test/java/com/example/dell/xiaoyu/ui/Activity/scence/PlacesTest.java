/*
 * Robolectric tests cover creating places, listing them and joining them, all against the fake
 * backend reset before each test. Each test signs in through Flow, walks the screens by clicking
 * views and following started activities, then checks toasts, list texts and store rows. The
 * static helpers family, company, member and room write rows the way the app's own creating and
 * joining leaves them. PlaceDetailTest shares these helpers, along with myPlaces and the two phone
 * numbers. tearDown clears a static flag so that later tests don't inherit it.
 */
package com.example.dell.xiaoyu.ui.Activity.scence;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.dell.xiaoyu.Flow;
import com.example.dell.xiaoyu.R;
import com.example.dell.xiaoyu.ui.Activity.Login.MainActivity;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseDetail4MemberAC;
import com.example.dell.xiaoyu.ui.Activity.enterprise.EnterpriseDetailAC;
import com.example.dell.xiaoyu.ui.Activity.scan.CaptureActivity;
import com.example.dell.xiaoyu.ui.Activity.tab.HomeFragmentAC;
import com.example.dell.xiaoyu.ui.other.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static com.example.dell.xiaoyu.Flow.account;
import static com.example.dell.xiaoyu.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places: creating a general or an enterprise place, my places, joining a place by code, name or QR code. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Phone numbers used as account keys. GUEST's number ends in 0002, which the masked phone
     * checks in PlaceDetailTest rely on.
     */
    static final String OWNER = "13700000001";
    static final String GUEST = "13700000002";
    private Store store;

    @Before
    public void setUp() {
        Flow.backend().reset();
        store = Flow.backend().store;
    }

    /** Opening a company from my places marks the admin-transfer screen's return (a static flag). */
    @After
    public void tearDown() {
        // The flag is static, so without this reset it would still be set in whichever test runs
        // next.
        Constant.isFromSm2 = false;
    }

    @Test
    public void generalPlaceIsCreatedFromMyPlaces() {
        ScenceManagerAC2 places = myPlaces(Flow.signIn(OWNER));
        // A fresh account already lists one place, 我的家, whose only member is the owner.
        assertEquals("我的家 | 位置0 | 设备0 | 成员1 | ", Flow.texts(places.recyclerView));
        Flow.click(places, R.id.scence_manager_join);
        ScenceCJAC choose = Flow.follow(places);
        Flow.click(choose, R.id.rl_create);
        ScenceCreateAC create = Flow.follow(choose);

        // Spaces alone count as an empty name, so the name is refused the same way as 65
        // characters.
        Flow.type(create, R.id.ed_scence_name, "   ");
        Flow.click(create, R.id.btn_scence_post);
        assertEquals("通用场所名称长度为1-64个字", Flow.toast());
        Flow.type(create, R.id.ed_scence_name, repeat("一", 65));
        Flow.click(create, R.id.btn_scence_post);
        assertEquals("通用场所名称长度为1-64个字", Flow.toast());
        // Four characters plus 60 gives 64, the largest length accepted.
        String name = "城南仓库" + repeat("一", 60);
        Flow.type(create, R.id.ed_scence_name, name);
        Flow.click(create, R.id.btn_scence_post);
        assertTrue(create.isFinishing());
        Flow.back(choose, create);
        // The chooser finishes once the create screen returns, which brings the list back with the
        // new place appended.
        assertTrue(choose.isFinishing());
        Flow.back(places, choose);
        assertEquals("我的家 | 位置0 | 设备0 | 成员1 | " + name + " | 位置0 | 设备0 | 成员1 | ", Flow.texts(places.recyclerView));
        Store.Row place = store.find("families", "family_name", name);
        assertEquals(account(OWNER).str("user_id"), place.str("family_owner"));
        // The creator's member row has role 1, and member() defaults to role 2.
        assertEquals(1, store.table("members").get(place.str("family_code") + ":" + account(OWNER).str("user_id")).get("role_code"));
    }

    @Test
    public void enterprisePlaceIsRegisteredWithSizeIndustryAndSmsCode() {
        HomeFragmentAC home = Flow.signIn(OWNER);
        Flow.click(home, R.id.tv_home);
        ScenceAC switcher = Flow.follow(home);
        Flow.click(switcher, R.id.scence_add);
        ScenceCJAC choose = Flow.follow(switcher);
        Flow.click(choose, R.id.rl_create);
        ScenceCreateAC create = Flow.follow(choose);
        Flow.click(create, R.id.rl_scence_enterprise);
        assertTrue(create.findViewById(R.id.ll_input_enterprise_scence).isShown());
        // The mobile field is prefilled with the signed-in number.
        assertEquals(OWNER, text(create, R.id.ed_user_mobile));
        Flow.type(create, R.id.ed_user_name, "张三");
        Flow.type(create, R.id.ed_enterprise_name, "宇奇科技");
        Flow.click(create, R.id.tv_verify);
        // Types a code that surely differs from the one just sent. If the sent code is 000000 it
        // types 111111, otherwise 000000, so the first submit fails.
        Flow.type(create, R.id.ed_verify, "000000".equals(sms()) ? "111111" : "000000");

        Flow.click(create, R.id.ll_enterprise_num);
        ScenceEnterpriseNumAC size = Flow.follow(create);
        // Row 1 of the size list is 20-99人.
        Flow.row(size.recyclerviewNum, 1).performClick();
        Flow.back(create, size);
        Flow.click(create, R.id.ll_enterprise_type);
        ScenceEnterpriseTypeAC type = Flow.follow(create);
        assertEquals("农、林、牧、渔业 | 制造业 | 信息传输、软件和信息技术服务业 | ", Flow.texts(type.recyclerviewAll));
        // Picking the second industry, 制造业, fills the detail list with its sub-industries. Row 0
        // of that list, 食品制造业, is saved under the code checked below.
        Flow.row(type.recyclerviewAll, 1).performClick();
        assertEquals("食品制造业 | 通用设备制造业 | ", Flow.texts(type.recyclerviewDetail));
        Flow.row(type.recyclerviewDetail, 0).performClick();
        Flow.back(create, type);
        assertEquals("20-99人", text(create, R.id.tv_enterprise_num));
        assertEquals("食品制造业", text(create, R.id.tv_enterprise_type));
        assertTrue(create.findViewById(R.id.btn_enterprise_post).isEnabled());

        Flow.click(create, R.id.btn_enterprise_post);
        assertEquals("验证码错误", Flow.toast());
        Flow.type(create, R.id.ed_user_name, repeat("一", 13));
        // Even though the wrong code is still typed, this toast names the nickname, so the name is
        // checked before the SMS code.
        Flow.click(create, R.id.btn_enterprise_post);
        assertEquals("昵称为1-12个字", Flow.toast());
        Flow.type(create, R.id.ed_user_name, "张三");
        Flow.type(create, R.id.ed_verify, sms());
        Flow.click(create, R.id.btn_enterprise_post);
        assertEquals("企业创建成功", Flow.toast());
        Store.Row company = store.find("companies", "company_name", "宇奇科技");
        assertEquals("20-99人", company.str("employees_total_num"));
        assertEquals("C14", company.str("enterprise_type_code"));
        assertEquals(OWNER, company.str("mobile_phone"));

        // The new place's list, then the switcher: the place picked becomes home's place.
        ScenceManagerAC manager = Flow.follow(create);
        assertEquals("我的家 | 位置0 | 设备0 | 成员1 | 宇奇科技 | 位置0 | 设备0 | 成员1 | ", Flow.texts(manager.recyclerView));
        Flow.click(manager, R.id.scence_manager_back);
        ScenceAC picker = Flow.follow(manager);
        ListView list = picker.findViewById(R.id.scence_list);
        // Picks position 1, 宇奇科技. The choice is kept in preferences under the user id followed by
        // "selectItem".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, Flow.prefs().getInt(account(OWNER).str("user_id") + "selectItem", 0));
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(HomeFragmentAC.class.getName(), back.getComponent().getClassName());
        // The flags must equal CLEAR_TOP exactly, so no other flag is set on the intent back to
        // home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void myPlacesOpenTheCompanyOrThePlaceScreens() {
        Store.Row other = account(GUEST);
        String family = family(account(OWNER), "我的家");
        room(family, "客厅");
        String mine = company(account(OWNER), "宇奇科技");
        String theirs = company(other, "星河物业");
        // OWNER becomes a role-2 member of GUEST's company, so that row counts two members.
        member(theirs, account(OWNER));
        ScenceManagerAC2 places = myPlaces(Flow.signIn(OWNER));
        assertEquals("我的家 | 位置1 | 设备0 | 成员1 | 宇奇科技 | 位置0 | 设备0 | 成员1 | 星河物业 | 位置0 | 设备0 | 成员2 | ",
                Flow.texts(places.recyclerView));

        // The family opens the place detail, the owner's own company opens the admin screen, and
        // the other company opens the member screen.
        Flow.row(places.recyclerView, 0).performClick();
        assertEquals(family, ((ScenceDetailAC) Flow.follow(places)).tvScenceDetailCode.getText().toString());
        Flow.row(places.recyclerView, 1).performClick();
        EnterpriseDetailAC admin = Flow.follow(places);
        assertEquals("企业场所编号：" + mine, text(admin, R.id.tv_enterprise_code));
        Flow.row(places.recyclerView, 2).performClick();
        EnterpriseDetail4MemberAC member = Flow.follow(places);
        assertEquals("星河物业", text(member, R.id.tv_enterprise_mem_name));
    }

    @Test
    public void joiningByCodeNameOrQrCodeSendsARequestTheAdminSees() {
        String family = family(account(OWNER), "张家");
        String company = company(account(OWNER), "张家物业");
        ScenceManagerAC2 places = myPlaces(Flow.signIn(GUEST));
        Flow.click(places, R.id.scence_manager_join);
        ScenceCJAC choose = Flow.follow(places);
        Flow.click(choose, R.id.rl_join);
        ScenceJoinAC join = Flow.follow(choose);

        // By code.
        Flow.click(join, R.id.ll_scence_join_code);
        ScenceCodeSearchAC byCode = Flow.follow(join);
        // Posting stays disabled until a code is typed.
        assertFalse(byCode.btnScenceCodePost.isEnabled());
        // A code that is well formed but unknown is refused.
        Flow.type(byCode, R.id.ed_scence_code, "FM0000000000000009");
        Flow.click(byCode, R.id.btn_scence_code_post);
        assertEquals("场所编号无效，请检查后重试", Flow.toast());
        Flow.type(byCode, R.id.ed_scence_code, family);
        Flow.click(byCode, R.id.btn_scence_code_post);
        ScenceJoinReqAC request = Flow.follow(byCode);
        assertEquals("张家", text(request, R.id.scence_req_name));
        assertEquals(family, text(request, R.id.scence_req_code));
        Flow.type(request, R.id.ed_req_name, "  ");
        Flow.click(request, R.id.btn_scence_post);
        assertEquals("姓名为1-12个字", Flow.toast());
        Flow.type(request, R.id.ed_req_name, "李四");
        Flow.type(request, R.id.ed_req_mark, repeat("一", 13));
        Flow.click(request, R.id.btn_scence_post);
        assertEquals("备注内容为1-12个字", Flow.toast());
        Flow.type(request, R.id.ed_req_mark, "邻居");
        Flow.click(request, R.id.btn_scence_post);
        assertEquals("发送成功", Flow.toast());
        // After sending, the screen starts the create-or-join chooser.
        assertEquals(ScenceCJAC.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
        // A second send is refused while the first request is still pending.
        Flow.click(request, R.id.btn_scence_post);
        assertEquals("您已提交申请，请等待审批", Flow.toast());

        // By name: companies first, then general places.
        Flow.click(join, R.id.ll_scence_join_search);
        ScenceSearchAC byName = Flow.follow(join);
        // Submitting the query starts a search whose results appear only once Flow.settle runs the
        // pending work.
        byName.searchView.setQuery("张家", true);
        Flow.settle();
        // Companies are listed before general places, and each row shows the creator's phone
        // number.
        assertEquals("张家物业 | 13700000001创建 | 加入 | 张家 | 13700000001创建 | 加入 | ", Flow.texts(byName.recyclerView));
        Flow.row(byName.recyclerView, 0).findViewById(R.id.item_scence_join).performClick();
        Intent next = shadowOf(byName).getNextStartedActivity();
        assertEquals(company, next.getStringExtra("cpCode"));
        assertEquals("张家物业", next.getStringExtra("cpName"));

        // By QR code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Flow.click(join, R.id.ll_scence_join_vcode);
        Intent scan = shadowOf(join).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result carries the company code, which leads to the join request screen.
        Flow.result(join, scan, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", company));
        next = shadowOf(join).getNextStartedActivity();
        assertEquals(ScenceJoinReqAC.class.getName(), next.getComponent().getClassName());
        assertEquals("张家物业", next.getStringExtra("cpName"));
        ScenceJoinReqAC byQr = Flow.start(ScenceJoinReqAC.class, next);
        Flow.type(byQr, R.id.ed_req_name, "李四");
        // Changing the account's login token makes the next request end in the offline notice.
        // Confirming that notice goes back to the login screen.
        account(GUEST).with("login_token", "another-phone");
        Flow.click(byQr, R.id.btn_scence_post);
        assertTrue(Flow.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("下线通知 | "));
        ShadowDialog.getLatestDialog().findViewById(R.id.finger_ok_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(byQr).getNextStartedActivity().getComponent().getClassName());

        // The place's admin sees the request on home.
        HomeFragmentAC home = Flow.signIn(OWNER);
        // The request sent by code in the first part of this test is what the admin's home shows.
        assertEquals("“李四”申请加入“张家” | 备注信息：邻居 | 拒绝 | 同意 | ", Flow.texts(home.findViewById(R.id.c_iv)));
    }

    /** Home's place name opens the switcher, whose 管理 opens my places. */
    static ScenceManagerAC2 myPlaces(HomeFragmentAC home) {
        Flow.click(home, R.id.tv_home);
        ScenceAC switcher = Flow.follow(home);
        Flow.click(switcher, R.id.btn_tv);
        return Flow.follow(switcher);
    }

    /** A family place of the owner, as creating one leaves it; its code. */
    static String family(Store.Row owner, String name) {
        Store store = Flow.backend().store;
        String code = "FM" + store.newId().substring(0, 16).toUpperCase();
        store.table("families").put(code, new Store.Row().with("family_code", code).with("family_name", name)
                .with("family_owner", owner.str("user_id")).with("logo", ""));
        member(code, owner).with("role_code", 1);
        return code;
    }

    /**
     * Same as family() but with a "CP" code, a row in companies and a root department created
     * under the company's name.
     */
    static String company(Store.Row admin, String name) {
        Store store = Flow.backend().store;
        String code = "CP" + store.newId().substring(0, 16).toUpperCase();
        store.table("companies").put(code, new Store.Row().with("company_code", code).with("company_name", name)
                .with("mobile_phone", admin.str("mobile_phone")).with("admin_id", admin.str("user_id")).with("logo", ""));
        member(code, admin).with("role_code", 1);
        store.newDepartment(code, name, 0, 1, 1);
        return code;
    }

    /**
     * Role 2 is the plain member. The row is keyed "place:user_id", so adding the same user to the
     * same place again replaces the earlier row.
     */
    static Store.Row member(String code, Store.Row user) {
        Store.Row member = new Store.Row().with("company_code", code).with("user_id", user.str("user_id")).with("role_code", 2);
        Flow.backend().store.table("members").put(code + ":" + user.str("user_id"), member);
        return member;
    }

    /**
     * The id is the table's size plus one, giving 1, 2 and so on. If a room were removed, a later
     * id could match an existing key and replace that room.
     */
    static void room(String code, String name) {
        int id = Flow.backend().store.table("rooms").size() + 1;
        Flow.backend().store.table("rooms").put(String.valueOf(id), new Store.Row().with("id", id)
                .with("location_name", name).with("company_code", code));
    }

    /**
     * The SMS code the backend keeps for OWNER's number.
     */
    private static String sms() {
        return Flow.backend().smsCode(OWNER, 5);
    }

    /**
     * Builds n NUL characters and replaces each with s. For example, repeat("一", 3) gives "一一一",
     * and n of 0 gives "".
     */
    private static String repeat(String s, int n) {
        return new String(new char[n]).replace("\0", s);
    }
}
