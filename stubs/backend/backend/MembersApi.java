// Stand-in for the backend's endpoints of a company's members and departments (the organisation tree,
// adding, moving, renaming and removing members, a member's locks), batch authorisation with its log
// and multi-person unlock, served by Backend. Tables: departments, members, invites, devices, grants,
// cloud_fingerprints, authorized_logs (see Store).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static backend.Store.number;
import static backend.Store.now;

class MembersApi {
    private final Store store;

    private MembersApi(Store store) {
        this.store = store;
    }

    MembersApi(Backend backend) {
        this(backend.store);
        backend.enterprise("department/listUserDepartment?", this::departments);
        backend.enterprise("department/departmentUser?", this::users);
        backend.enterprise("department/addDepartment?", this::addDepartment);
        backend.enterprise("department/updaeDepartment?", this::updateDepartment);
        backend.enterprise("department/delete?", this::deleteDepartment);
        backend.enterprise("department/updDepartmentTrueName", this::rename);
        backend.enterprise("user/addMembers?", this::add);
        backend.enterprise("user/getMember?", this::member);
        backend.enterprise("user/updateMember?", this::move);
        backend.enterprise("user/removeMember", this::remove);
        backend.enterprise("device/findDeviceEquipmentMember?", this::memberLocks);
        backend.enterprise("device/queryCompanyUnderTheEquipmentNotOpenMode", this::grantable);
        backend.enterprise("device/aKeyAuthorization203ForBle?", this::batch);
        backend.enterprise("device/getAuthorizedLog", this::logs);
        backend.enterprise("device/delAuthorizedLog", this::deleteLog);
        backend.enterprise("device/multiUsers?", this::multiUsers);
        backend.enterprise("device/multiUsersOperation?", this::setMulti);
        backend.enterprise("device/multiUsersOperationForBle?", this::setMultiBle);
    }

    // ---- departments

    /** data.code: the company's departments in the order made; number: the members of each with its sub-departments. */
    private Reply departments(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), false);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row d : departments(code)) {
            rows.add(d.pick("department_id", "department_name", "p_code", "level", "order")
                    .with("number", staff(code, number(d, "department_id")).size()));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    /** data.code: the members of the department and its sub-departments (all without departmentId); name: the role's label. */
    private Reply users(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), false);
        String department = req.get("departmentId");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row m : staff(code, department.isEmpty() ? 0 : Integer.parseInt(department))) {
            Store.Row user = store.table("users").get(m.str("user_id"));
            int role = number(m, "role_code");
            rows.add(user.pick("user_id", "mobile_phone", "user_head_img").with("true_name", name(m))
                    .with("department_id", departmentOf(m)).with("department_name", department(code, departmentOf(m)).str("department_name"))
                    .with("role_code", role).with("name", role == 1 ? "超级管理员" : "成员"));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    /** By the company's admin: a department under pCode, 1-12 characters. */
    private Reply addDepartment(Request req) {
        String code = company(req.user(), req.need("companyCode"), true);
        Store.Row parent = department(code, Integer.parseInt(req.need("pCode")));
        store.newDepartment(code, departmentName(req), number(parent, "department_id"),
                Integer.parseInt(req.need("level")), Integer.parseInt(req.need("order")));
        return new Reply(Reply.OK, "添加成功", null);
    }

    /** By the company's admin: renames the department and puts it under pCode (not under itself or its sub-departments). */
    private Reply updateDepartment(Request req) {
        String code = company(req.user(), req.need("companyCode"), true);
        Store.Row department = department(code, Integer.parseInt(req.need("departmentId")));
        String name = departmentName(req);
        if (number(department, "p_code") != 0) {
            Store.Row parent = department(code, Integer.parseInt(req.need("pCode")));
            if (subtree(code, number(department, "department_id")).contains(number(parent, "department_id"))) {
                throw new Reply.Fail(Reply.FAIL, "不能移动到本部门或其下级部门");
            }
            department.with("p_code", parent.get("department_id")).with("level", Integer.parseInt(req.need("level")))
                    .with("order", Integer.parseInt(req.need("order")));
        }
        department.with("department_name", name);
        return new Reply(Reply.OK, "修改成功", null);
    }

    /** By the company's admin: the department's members and sub-departments go to its parent. */
    private Reply deleteDepartment(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), true);
        Store.Row department = department(code, Integer.parseInt(req.need("departmentId")));
        int id = number(department, "department_id");
        Object parent = department.get("p_code");
        if (number(department, "p_code") == 0) {
            throw new Reply.Fail(Reply.FAIL, "不能删除根部门");
        }
        for (Store.Row m : store.table("members").values()) {
            if (code.equals(m.str("company_code")) && departmentOf(m) == id) {
                m.with("department_id", parent);
            }
        }
        for (Store.Row d : departments(code)) {
            if (number(d, "p_code") == id) {
                d.with("p_code", parent);
            }
        }
        store.table("departments").remove(String.valueOf(id));
        return new Reply(Reply.OK, "删除成功", null);
    }

    // ---- members

    /** status "0": the registered user of mobilePhone joins the department; "1": an SMS invites an unregistered phone. */
    private Reply add(Request req) {
        Store.Row adder = req.user();
        String code = company(adder, req.need("companyCode"), false);
        Store.Row department = department(code, Integer.parseInt(req.need("departmentId")));
        String phone = req.need("mobilePhone");
        String name = req.need("trueName").trim();
        Store.Row user = store.find("users", "mobile_phone", phone);
        if (req.need("status").equals("1")) {
            if (user != null) {
                throw new Reply.Fail(Reply.FAIL, "该手机号已注册");
            }
            store.table("invites").put(code + ":" + phone, new Store.Row().with("company_code", code).with("mobile_phone", phone)
                    .with("true_name", name).with("grantor_id", adder.str("user_id")).with("department_id", department.get("department_id")));
            System.out.println("[backend] SMS to " + phone + ": 邀请您加入企业“" + store.table("companies").get(code).str("company_name") + "”");
            return new Reply(Reply.OK, "邀请短信发送成功", null);
        }
        if (user == null) {
            throw new Reply.Fail(Reply.NOT_REGISTERED, "该手机号未注册");
        }
        if (store.table("members").containsKey(code + ":" + user.str("user_id"))) {
            throw new Reply.Fail(Reply.FAIL, "该用户已是企业成员");
        }
        store.table("members").put(code + ":" + user.str("user_id"), new Store.Row().with("company_code", code)
                .with("user_id", user.str("user_id")).with("role_code", 2).with("true_name", name)
                .with("department_id", department.get("department_id")));
        return new Reply(Reply.OK, "邀请成功", null);
    }

    /** data.number: the member's locks in the company; udInfo: their department. */
    private Reply member(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), false);
        Store.Row m = member(code, req.need("memberId"));
        Store.Row department = department(code, departmentOf(m));
        return Reply.ok(new Store.Row().with("number", locks(code, m.str("user_id")).size())
                .with("udInfo", Collections.singletonList(department.pick("department_id", "department_name"))));
    }

    /** By the company's admin: the member's name in the company (userId is the member). */
    private Reply rename(Request req) {
        Store.Row department = store.table("departments").get(req.need("departmentId"));
        if (department == null) {
            throw new Reply.Fail(Reply.FAIL, "部门不存在");
        }
        String code = company(signedIn(req), department.str("company_code"), true);
        String name = req.need("departmentTrueName").trim();
        if (name.isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "昵称不能为空");
        }
        member(code, req.need("userId")).with("true_name", name);
        return new Reply(Reply.OK, "修改成功", null);
    }

    /** By the company's admin: the member moves to the department. */
    private Reply move(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), true);
        Store.Row department = department(code, Integer.parseInt(req.need("departmentId")));
        member(code, req.need("memberId")).with("department_id", department.get("department_id"));
        return new Reply(Reply.OK, "修改成功", null);
    }

    /** The admin (grandId) takes a member (userId) off the company and off its devices. */
    private Reply remove(Request req) {
        Store.Row admin = user(req.need("grandId"));
        String code = company(admin, req.need("placeCode"), true);
        Store.Row m = member(code, req.need("userId"));
        if (number(m, "role_code") == 1) {
            throw new Reply.Fail(Reply.FAIL, "不能删除企业管理员");
        }
        store.table("members").remove(code + ":" + m.str("user_id"));
        for (Store.Row device : devices(code)) {
            store.table("grants").remove(device.str("device_code") + ":" + m.str("user_id"));
        }
        return new Reply(Reply.OK, "删除成功", null);
    }

    /** data.code: the place's (company's or family's) locks the member administers (with_grants -1) or was granted. */
    private Reply memberLocks(Request req) {
        String code = req.need("companyCode");
        member(code, signedIn(req).str("user_id"));
        String id = member(code, req.need("memberId")).str("user_id");
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row d : locks(code, id)) {
            Store.Row grant = store.table("grants").get(d.str("device_code") + ":" + id);
            Store.Row room = store.table("rooms").get(d.str("user_location_id"));
            rows.add(d.pick("device_name", "device_code", "firmware_type", "company_code", "model_name", "logo")
                    .with("with_grants", grant == null ? -1 : number(grant, "with_grants")).with("open_status", number(d, "open_status", 1))
                    .with("reg_type", number(d, "reg_type", 1)).with("wakeup_status", number(d, "wakeup_status", 0))
                    .with("location_name", room == null ? "" : room.str("location_name")));
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    // ---- batch authorisation

    /** data.deviceList: the company's locks in single-person mode the user may grant; roomList: its rooms. */
    private Reply grantable(Request req) {
        Store.Row user = req.user();
        String code = company(user, req.need("companyCode"), false);
        List<Store.Row> locks = new ArrayList<>();
        for (Store.Row d : devices(code)) {
            if (number(d, "open_mode", 1) <= 1 && mayGrant(d, user.str("user_id"))) {
                locks.add(d.pick("device_name", "device_code").with("user_location_id", number(d, "user_location_id", 0)));
            }
        }
        List<Store.Row> rooms = new ArrayList<>();
        for (Store.Row room : store.table("rooms").values()) {
            if (code.equals(room.str("company_code"))) {
                rooms.add(room.pick("id", "location_name"));
            }
        }
        return Reply.ok(new Store.Row().with("deviceList", locks).with("roomList", rooms));
    }

    /**
     * The grantor gives each member of memberIds ("u1_u2_") each lock of deviceCodes ("d1_d2_") on the
     * terms sent (userType 1 always, 2 often, 3 temporary; withGrants 1 admin), and it is logged.
     */
    private Reply batch(Request req) {
        Store.Row grantor = user(req.need("grantorId"));
        String code = company(grantor, req.need("companyCode"), false);
        List<Store.Row> locks = new ArrayList<>();
        StringBuilder lockNames = new StringBuilder();
        for (String deviceCode : req.need("deviceCodes").split("_")) {
            Store.Row d = store.table("devices").get(deviceCode.toLowerCase());
            if (d == null || !code.equals(d.str("company_code")) || !mayGrant(d, grantor.str("user_id"))) {
                throw new Reply.Fail(Reply.FAIL, "您没有该设备的授权权限");
            }
            locks.add(d);
            lockNames.append(d.str("device_name")).append(",");
        }
        List<Store.Row> members = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (String id : req.need("memberIds").split("_")) {
            Store.Row m = member(code, id);
            for (Store.Row d : locks) {
                if (id.equals(d.str("admin_id"))) {
                    throw new Reply.Fail(Reply.FAIL, name(m) + "是" + d.str("device_name") + "的管理员");
                }
            }
            members.add(m);
            names.append(name(m)).append(",");
        }
        int type = Integer.parseInt(req.need("userType"));
        for (Store.Row d : locks) {
            for (Store.Row m : members) {
                String key = d.str("device_code") + ":" + m.str("user_id");
                Store.Row grant = store.table("grants").get(key);
                if (grant == null) {
                    grant = new Store.Row().with("device_code", d.str("device_code")).with("user_id", m.str("user_id")).with("unlock_required", 0);
                    store.table("grants").put(key, grant);
                }
                grant.with("with_grants", Integer.parseInt(req.need("withGrants"))).with("grantor_id", grantor.str("user_id"))
                        .with("user_type", type).with("weekly_setup", req.get("weeklySetup")).with("begin_time", req.get("beginTime"))
                        .with("end_time", req.get("endTime")).with("lock_num", Integer.parseInt(req.need("lockNum")));
            }
        }
        long id = store.table("authorized_logs").size() + 1;
        while (store.table("authorized_logs").containsKey(String.valueOf(id))) {
            id++;
        }
        store.table("authorized_logs").put(String.valueOf(id), new Store.Row().with("id", id).with("company_code", code)
                .with("authorized_user_name", name(member(code, grantor.str("user_id")))).with("authorized_time", now())
                .with("member_size", members.size()).with("device_size", locks.size()).with("member_user_names", names.toString())
                .with("device_names", lockNames.toString()).with("membe_authorized", req.need("withGrants"))
                .with("prescription", String.valueOf(type)).with("prescription_week", req.get("weeklySetup"))
                .with("prescription_start_time", req.get("beginTime")).with("prescription_end_time", req.get("endTime")));
        return new Reply(Reply.OK, "授权成功", null);
    }

    /** data: the company's batch authorisations, newest first. */
    private Reply logs(Request req) {
        String code = company(signedIn(req), req.need("companyCode"), false);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row log : store.table("authorized_logs").values()) {
            if (code.equals(log.str("company_code"))) {
                rows.add(0, log);
            }
        }
        return Reply.ok(rows);
    }

    /** By the company's admin: the log entry (the grants stay). */
    private Reply deleteLog(Request req) {
        Store.Row log = store.table("authorized_logs").get(req.need("id"));
        if (log == null) {
            throw new Reply.Fail(Reply.FAIL, "记录不存在");
        }
        company(signedIn(req), log.str("company_code"), true);
        store.table("authorized_logs").remove(req.get("id"));
        return Reply.ok(null);
    }

    // ---- multi-person unlock

    /** data.code: the lock's required users (unlock_required 1) and alternates (0). */
    private Reply multiUsers(Request req) {
        Store.Row d = lock(req.need("deviceCode"));
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row grant : store.table("grants").values()) {
            if (d.str("device_code").equals(grant.str("device_code"))
                    && (number(grant, "unlock_required", 0) == 1 || Boolean.TRUE.equals(grant.get("replace")))) {
                Store.Row user = user(grant.str("user_id"));
                rows.add(inCompany(store, user.pick("user_id", "mobile_phone", "user_head_img").with("true_name", account(user))
                        .with("unlock_required", number(grant, "unlock_required", 0)), d.str("company_code")));
            }
        }
        return Reply.ok(new Store.Row().with("code", rows));
    }

    /** The lock opens with togetherOpenCount of its users: mustUsersId required, replaceUsersId alternates. */
    private Reply setMulti(Request req) {
        Store.Row d = lock(req.need("deviceCode"));
        mark(d, req.get("mustUsersId"), req.get("replaceUsersId"));
        d.with("open_mode", Integer.parseInt(req.need("togetherOpenCount")));
        return new Reply(Reply.OK, "设置成功", null);
    }

    /**
     * The required users (mustUsersId) of the lock; data.userGroups.userGroups: a group a user, downFp: their
     * cloud fingerprints to put on the lock in their group, delFp: none (the app clears the lock first).
     */
    private Reply setMultiBle(Request req) {
        Store.Row d = lock(req.need("deviceCode"));
        List<String> must = mark(d, req.need("mustUsersId"), "");
        List<Integer> groups = new ArrayList<>();
        List<Store.Row> downFp = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < must.size(); i++) {
            groups.add(i + 1);
            Store.Row grant = store.table("grants").get(d.str("device_code") + ":" + must.get(i));
            int type = number(grant, "user_type", 1);
            String week = type == 2 ? Integer.toHexString(Integer.parseInt(new StringBuilder(grant.str("weekly_setup")).reverse().toString(), 2)) : "0";
            for (Store.Row finger : store.table("cloud_fingerprints").values()) {
                if (must.get(i).equals(finger.str("user_id"))) {
                    downFp.add(new Store.Row().with("randomNum", (long) random.nextInt(Integer.MAX_VALUE)).with("userId", must.get(i))
                            .with("fingerprintCloudId", finger.get("id")).with("fingerId", finger.get("id")).with("finger", finger.str("finger"))
                            .with("userType", type).with("beginTime", grant.str("begin_time"))
                            .with("endTime", grant.str("end_time")).with("lockNum", grant.str("lock_num")).with("week", week)
                            .with("userDeviceGroup", i + 1));
                }
            }
        }
        return Reply.ok(new Store.Row().with("userGroups", new Store.Row().with("userGroups", groups))
                .with("downFp", downFp).with("delFp", new ArrayList<>()));
    }

    /** Marks the lock's users: those in must ("u1_u2_") required, those in replace alternates; the ids in must. */
    private List<String> mark(Store.Row d, String must, String replace) {
        List<String> required = must.isEmpty() ? new ArrayList<>() : Arrays.asList(must.split("_"));
        List<String> alternates = replace.isEmpty() ? new ArrayList<>() : Arrays.asList(replace.split("_"));
        List<String> ids = new ArrayList<>(required);
        ids.addAll(alternates);
        for (String id : ids) {
            if (!store.table("grants").containsKey(d.str("device_code") + ":" + id)) {
                throw new Reply.Fail(Reply.FAIL, account(user(id)) + "不是该设备的用户");
            }
        }
        for (Store.Row grant : store.table("grants").values()) {
            if (d.str("device_code").equals(grant.str("device_code"))) {
                grant.with("unlock_required", required.contains(grant.str("user_id")) ? 1 : 0)
                        .with("replace", alternates.contains(grant.str("user_id")));
            }
        }
        return required;
    }

    // ---- helpers

    /** A lock user's row (with user_id) with their name and department in the lock's company; a family's rows stay. */
    static Store.Row inCompany(Store store, Store.Row row, String place) {
        Store.Row m = store.table("members").get(place + ":" + row.str("user_id"));
        if (m == null || !store.table("companies").containsKey(place)) {
            return row;
        }
        MembersApi api = new MembersApi(store);
        int department = api.departmentOf(m);
        return row.with("department_true_name", api.name(m)).with("department_id", department)
                .with("department_name", api.department(place, department).str("department_name"));
    }

    /** The code of the company, when the user is its member (its admin, with admin). */
    private String company(Store.Row user, String code, boolean admin) {
        if (!store.table("companies").containsKey(code)) {
            throw new Reply.Fail(Reply.FAIL, "企业不存在");
        }
        Store.Row m = store.table("members").get(code + ":" + user.str("user_id"));
        if (m == null || admin && number(m, "role_code") != 1) {
            throw new Reply.Fail(Reply.FAIL, admin ? "您不是该企业的管理员" : "您不是该企业的成员");
        }
        return code;
    }

    /** The user signed in on the request's device. */
    private Store.Row signedIn(Request req) {
        Store.Row user = store.find("users", "login_token", req.token);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "请先登录");
        }
        return user;
    }

    private Store.Row user(String id) {
        Store.Row user = store.table("users").get(id);
        if (user == null) {
            throw new Reply.Fail(Reply.FAIL, "用户不存在");
        }
        return user;
    }

    private Store.Row member(String code, String userId) {
        Store.Row m = store.table("members").get(code + ":" + userId);
        if (m == null) {
            throw new Reply.Fail(Reply.FAIL, "该用户不是企业成员");
        }
        return m;
    }

    /** The member's name in the company, else the account's. */
    private String name(Store.Row member) {
        return member.str("true_name").isEmpty() ? account(store.table("users").get(member.str("user_id"))) : member.str("true_name");
    }

    private static String account(Store.Row user) {
        return user.str("true_name").isEmpty() ? user.str("user_name") : user.str("true_name");
    }

    private List<Store.Row> departments(String code) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row d : store.table("departments").values()) {
            if (code.equals(d.str("company_code"))) {
                rows.add(d);
            }
        }
        return rows;
    }

    private Store.Row department(String code, int id) {
        Store.Row d = store.table("departments").get(String.valueOf(id));
        if (d == null || !code.equals(d.str("company_code"))) {
            throw new Reply.Fail(Reply.FAIL, "部门不存在");
        }
        return d;
    }

    /** departmentName: 1-12 characters. */
    private static String departmentName(Request req) {
        String name = req.get("departmentName").trim();
        if (name.isEmpty() || name.length() > 12) {
            throw new Reply.Fail(Reply.FAIL, "部门名称为1-12个字");
        }
        return name;
    }

    /** The member's department: its department_id, or the company's root. */
    private int departmentOf(Store.Row member) {
        if (member.get("department_id") != null) {
            return number(member, "department_id");
        }
        for (Store.Row d : departments(member.str("company_code"))) {
            if (number(d, "p_code") == 0) {
                return number(d, "department_id");
            }
        }
        return 0;
    }

    /** The department and all below it. */
    private List<Integer> subtree(String code, int id) {
        List<Integer> ids = new ArrayList<>(Collections.singletonList(id));
        for (int i = 0; i < ids.size(); i++) {
            for (Store.Row d : departments(code)) {
                if (number(d, "p_code") == ids.get(i)) {
                    ids.add(number(d, "department_id"));
                }
            }
        }
        return ids;
    }

    /** The company's members in the department and its sub-departments (0: all). */
    private List<Store.Row> staff(String code, int department) {
        List<Integer> ids = department == 0 ? null : subtree(code, department);
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row m : store.table("members").values()) {
            if (code.equals(m.str("company_code")) && (ids == null || ids.contains(departmentOf(m)))) {
                rows.add(m);
            }
        }
        return rows;
    }

    /** The company's added locks. */
    private List<Store.Row> devices(String code) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row d : store.table("devices").values()) {
            if (code.equals(d.str("company_code")) && !d.str("admin_id").isEmpty()) {
                rows.add(d);
            }
        }
        return rows;
    }

    /** The company's locks the user administers or was granted. */
    private List<Store.Row> locks(String code, String userId) {
        List<Store.Row> rows = new ArrayList<>();
        for (Store.Row d : devices(code)) {
            if (userId.equals(d.str("admin_id")) || store.table("grants").containsKey(d.str("device_code") + ":" + userId)) {
                rows.add(d);
            }
        }
        return rows;
    }

    /** The lock's admin, or a user it granted as admin (with_grants 1). */
    private boolean mayGrant(Store.Row d, String userId) {
        Store.Row grant = store.table("grants").get(d.str("device_code") + ":" + userId);
        return userId.equals(d.str("admin_id")) || grant != null && number(grant, "with_grants", 0) == 1;
    }

    private Store.Row lock(String code) {
        Store.Row d = store.table("devices").get(code.toLowerCase());
        if (d == null || d.str("admin_id").isEmpty()) {
            throw new Reply.Fail(Reply.FAIL, "设备不存在");
        }
        return d;
    }

}
